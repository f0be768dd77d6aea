/*
 * Public-field city record with a sort key, code, name, province code and id.
 */
package com.syvodor.www.app.bean;

public class City {
    public String sortLetters;// 排序
    public String code;
    public String name;
    public String provincecode;
    public int id;
}
