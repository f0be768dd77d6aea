/*
 * Getter-only pair of a jump URL and a notice name; both start null.
 */
package com.syvodor.www.app.bean;

public class PushMessage {
    private String jumpUrl;
    private String noticeName;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getNoticeName() {
        return noticeName;
    }
}
