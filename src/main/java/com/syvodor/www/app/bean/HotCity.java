/*
 * Response shape for hot cities: a list of entries with province code, name and code, plus an
 * error code and message.
 */
package com.syvodor.www.app.bean;

import java.util.List;

public class HotCity {
    public static class ValuesBean {
        public String provinceCode;
        public String name;
        public String code;

    }
    public List<ValuesBean> values;
    public int errcode;
    public String errmsg;
}
