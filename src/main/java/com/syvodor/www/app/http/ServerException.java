/*
 * An unchecked exception that carries the server's error code beside the message, so Rx error
 * handlers can branch on getCode.
 */
package com.syvodor.www.app.http;

/**
 * A response that arrived but carries a non-zero errcode.
 */
public class ServerException extends RuntimeException {
    private final int code;

    public ServerException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
