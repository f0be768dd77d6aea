/*
 * Handles the server reply to binding WeChat. A zero errcode sets isBound, relabels the bind
 * button and opens UserWechatActivity; any other errcode shows the server message. A transport
 * failure shows the generic exception toast and leaves the state unchanged.
 */
package com.syvodor.www.app.ui.user;

import android.content.Intent;

import com.syvodor.www.app.R;
import com.syvodor.www.app.bean.HttpObj;

import rx.Subscriber;

class WechatBindSubscriber extends Subscriber {
    final UserInfoActivity activity;

    WechatBindSubscriber(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        this.activity.showExceptionToast();
    }

    @Override
    public void onNext(Object value) {
        this.handleWechatBind((HttpObj) value);
    }

    public void handleWechatBind(HttpObj result) {
        if (result.getErrcode() == 0) {
            activity.isBound = true;
            activity.btnBindWechat.setText(R.string.set_userInfo_wechat_bind);
            Intent intent = new Intent(activity, UserWechatActivity.class);
            activity.startActivity(intent);
        } else {
            activity.showToast((CharSequence) result.getErrmsg());
        }
    }
}
