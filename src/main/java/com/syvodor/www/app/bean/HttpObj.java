package com.syvodor.www.app.bean;

/**
 * The server's answer to one call: errcode 0 means success, otherwise errmsg says why.
 */
public class HttpObj<T> {
    private int errcode;
    private String errmsg;
    private T value;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public T getValue() {
        return value;
    }
}
