package com.syvodor.www.app.bean;

/**
 * A paged answer: values holds one page, page counts from 1 and totalPage is the last page.
 */
public class HttpObjs<T> {
    private int errcode;
    private String errmsg;
    private T values;
    private int page;
    private int totalPage;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public T getValues() {
        return values;
    }

    public int getPage() {
        return page;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
