/*
 * Receives the WeChat user profile from the Umeng auth callback and sends it three places: the
 * activity's display, preferences under wx-prefixed keys, and the server through updateWechatInfo.
 * The nickname is Base64-encoded once, and that same encoded value goes to all three places, so
 * anything reading it must decode it. Errors and cancellations are only logged.
 */
package com.syvodor.www.app.ui.user;

import android.util.Base64;

import com.syvodor.www.app.util.LogUtil;
import com.syvodor.www.app.util.PrefUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

class UserWechatAuthListener implements UMAuthListener {


    final UserWechatActivity activity;

    UserWechatAuthListener(UserWechatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> info) {
        LogUtil.log("wechat", "user info:" + info.keySet());
        // The nickname is stored and sent URL-safe Base64 encoded
        String wechatName = Base64.encodeToString(info.get("screen_name").getBytes(), Base64.URL_SAFE);
        activity.showWechatInfo(wechatName,
                info.get("profile_image_url"),
                info.get("gender"),
                info.get("province"),
                info.get("city"),
                info.get("country"));
        PrefUtil.putString("wxNickName",wechatName);
        PrefUtil.putString("wxHeadUrl",info.get("profile_image_url"));
        PrefUtil.putString("wxGender",info.get("gender"));
        PrefUtil.putString("wxProvince",info.get("province"));
        PrefUtil.putString("wxCity",info.get("city"));
        PrefUtil.putString("wxCountry",info.get("country"));

        // A new map carries only these six fields, with the encoded nickname in place of the raw
        // one, so the callback's info map is left as it was.
        Map<String, String> updates = new HashMap<>();
        updates.put("screen_name",wechatName);
        updates.put("profile_image_url", info.get("profile_image_url"));
        updates.put("gender",info.get("gender"));
        updates.put("province",info.get("province"));
        updates.put("city",info.get("city"));
        updates.put("country",info.get("country"));
        activity.updateWechatInfo(updates);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        LogUtil.log("wechat", "get fail");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        LogUtil.log("wechat", "get cancel");
    }
}
