package com.syvodor.www.app.bean;

/**
 * The login result, also posted on EventBus when the user signs in.
 */
public class SignInfo {
    private String token;
    private String userId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
