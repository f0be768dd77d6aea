/*
 * Handles the WeChat authorization result during binding. On success it closes the loading dialog,
 * sends the unionid and openid to bindWeChat, and then asks the activity to fetch the platform
 * profile. On error or cancel it closes the dialog and shows a toast.
 */
package com.syvodor.www.app.ui.user;

import com.syvodor.www.app.util.LogUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class WeChatBindOauthListener implements UMAuthListener {

    final WeChatBindActivity activity;

    WeChatBindOauthListener(WeChatBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> info) {
        LogUtil.log("user info", "user info:" + info.keySet());
        activity.dismissLoadingDialog();
        // The ids are sent before fetchPlatformInfo runs, so the bind request goes out whether or
        // not the profile fetch later succeeds.
        activity.bindWeChat(info.get("unionid"),info.get("openid"));
        activity.fetchPlatformInfo();
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        activity.dismissLoadingDialog();
        activity.showToast("");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        activity.dismissLoadingDialog();
        activity.showToast("");
    }
}
