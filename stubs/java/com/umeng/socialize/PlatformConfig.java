/*
 * A stand-in for Umeng Share's PlatformConfig: the Umeng Share SDK and WeChat cannot be had here.
 * It records which platforms the app has set up, as the SDK does.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    static final Map<SHARE_MEDIA, String> appIds = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String appId, String appSecret) {
        // The appSecret argument is ignored here, unlike the real SDK, which keeps it with the app
        // id.
        appIds.put(SHARE_MEDIA.WEIXIN, appId);
    }
}
