/*
 * A stand-in for Umeng Share's platform list (com.umeng.socialize.bean.SHARE_MEDIA): the Umeng
 * Share SDK and WeChat cannot be had here. Only the platform the app uses.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
