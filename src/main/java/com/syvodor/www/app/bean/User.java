/*
 * Combines three results for one user: an HttpObj-wrapped UserInfo, an HttpObj-wrapped list of
 * UserMoney and a bare UserCount. All three are set once in the constructor and read through
 * getters only.
 */
package com.syvodor.www.app.bean;

import java.util.List;

/**
 * 用户信息
 */
public class User {
    private HttpObj<UserInfo> userInfo;
    private HttpObj<List<UserMoney>> userMoney;
    private UserCount userCount;

    public User(HttpObj<UserInfo> userInfo, HttpObj<List<UserMoney>> userMoney, UserCount userCount) {
        this.userInfo = userInfo;
        this.userMoney = userMoney;
        this.userCount = userCount;
    }

    public HttpObj<UserInfo> getUserInfo() {
        return userInfo;
    }

    public HttpObj<List<UserMoney>> getUserMoney() {
        return userMoney;
    }

    public UserCount getUserCount() {
        return userCount;
    }
}
