/*
 * Takes the WeChat profile returned during binding, saves it to preferences, and passes the
 * activity and the info to WeChatBindActivity.sendWeChatInfo. Unlike the user info flow, it writes
 * the encoded nickname back into the callback's own map and sends that whole map. Keys that are
 * not saved here, such as country, are therefore still sent.
 */
package com.syvodor.www.app.ui.user;

import android.util.Base64;

import com.syvodor.www.app.util.LogUtil;
import com.syvodor.www.app.util.PrefUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class WeChatBindAuthListener implements UMAuthListener {

    final WeChatBindActivity activity;

    WeChatBindAuthListener(WeChatBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> info) {
        LogUtil.log("wechat", "user info:" + info.keySet());
        // The nickname is stored and sent URL-safe Base64 encoded, as the info screen reads it
        String wechatName = Base64.encodeToString(info.get("screen_name").getBytes(), Base64.URL_SAFE);
        // Replacing screen_name in place means every later reader of info sees the encoded name,
        // not the raw one.
        info.put("screen_name", wechatName);
        PrefUtil.putString("wxNickName",wechatName);
        PrefUtil.putString("wxHeadUrl",info.get("profile_image_url"));
        PrefUtil.putString("wxGender",info.get("gender"));
        PrefUtil.putString("wxProvince",info.get("province"));
        PrefUtil.putString("wxCity",info.get("city"));
        WeChatBindActivity.sendWeChatInfo(activity, info);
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
