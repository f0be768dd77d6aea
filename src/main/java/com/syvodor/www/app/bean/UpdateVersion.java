package com.syvodor.www.app.bean;

import java.util.List;

/**
 * The version record: each value is JSON text holding version, download and upgrade.
 */
public class UpdateVersion {
    private int errcode;
    private List<ValuesBean> values;

    public int getErrcode() {
        return errcode;
    }

    public List<ValuesBean> getValues() {
        return values;
    }

    public static class ValuesBean {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
