/*
 * Public-field user profile with login, contact, identity, location and role strings, verification
 * flags, and an ExtInfoBean holding a WechatInfoBean and a first-login flag.
 */
package com.syvodor.www.app.bean;

public class UserInfo {

    public String area;
    public String birthday;
    public String city;
    public String email;
    public boolean emailVerified;
    public ExtInfoBean extInfo;
    public String gender;
    public String headImg;
    public String host;
    public String idcard;
    public boolean idcardVerified;
    /**
     * Booleans such as isFinish and the verified flags default to false, and nested beans default
     * to null, so check extInfo before reading extInfo.WechatInfo.
     */
    public boolean isFinish;
    public String loginId;
    public String memo;
    public int mergedIdentity;
    public String mobileNo;
    public boolean mobileVerified;
    public String nickname;
    public String province;
    public String registerSource;
    public String registerType;
    public String roleCode;
    public String roleName;
    public String scheme;
    public String state;
    public String telphone;
    public String uri;
    public String userId;

    /**
     * The nested beans are static, so they can be created without a UserInfo instance.
     */
    public static class ExtInfoBean {
        public WechatInfoBean WechatInfo;
        public boolean isH5FirstLogin;

    }

    public static class WechatInfoBean {
        public String city;
        public String country;
        public String gender;
        public String language;
        public String openid;
        public String profile_image_url;
        public String province;
        public String screen_name;
        public String unionid;
    }
}
