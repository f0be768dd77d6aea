/*
 * Receives the outcome of a WeChat authorization through the Umeng social SDK. Every outcome
 * closes the loading dialog; only completion goes further, passing the unionid and openid from the
 * returned map to the activity's bindWechat.
 */
package com.syvodor.www.app.ui.user;

import com.syvodor.www.app.util.LogUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class WechatAuthListener implements UMAuthListener {
    final UserInfoActivity activity;

    WechatAuthListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(SHARE_MEDIA media, int action) {
        this.activity.dismissLoadingDialog();
        this.activity.showToast((CharSequence) "");
    }

    @Override
    public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
        // only the keys are logged, the values hold auth tokens
        LogUtil.log("user info", "user info:" + data.keySet());
        this.activity.dismissLoadingDialog();
        // A missing key yields null for that id, and bindWechat receives the null as it is.
        this.activity.bindWechat(data.get("unionid"), data.get("openid"));
    }

    @Override
    public void onError(SHARE_MEDIA media, int action, Throwable error) {
        this.activity.dismissLoadingDialog();
        this.activity.showToast((CharSequence) "");
    }
}
