/*
 * Public-field record of eight strings, all null until assigned, including subscribe and
 * subscribeTime as text.
 */
package com.syvodor.www.app.bean;

public class WechatStatus {
    public String appOpenId;
    public String gmtCreate;
    public String gmtModified;
    public String openId;
    public String subscribe;
    public String subscribeTime;
    public String unionid;
    public String userId;
}
