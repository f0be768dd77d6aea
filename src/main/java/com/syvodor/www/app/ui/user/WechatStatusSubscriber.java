/*
 * Sets the WeChat bind button label and the activity's isBound flag from the server's WechatStatus
 * reply; a request failure only shows the exception toast and leaves both as they were.
 */
package com.syvodor.www.app.ui.user;

import android.text.TextUtils;

import com.syvodor.www.app.R;
import com.syvodor.www.app.bean.HttpObj;
import com.syvodor.www.app.bean.WechatStatus;

import rx.Subscriber;

class WechatStatusSubscriber extends Subscriber {
    final UserInfoActivity activity;

    WechatStatusSubscriber(UserInfoActivity activity) {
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
        this.updateWechatStatus((HttpObj) value);
    }

    public void updateWechatStatus(HttpObj<WechatStatus> result) {
        // A null status and a status with an empty appOpenId both count as unbound; only a
        // non-empty appOpenId marks the account as bound.
        if (result.getValue() == null) {
            this.activity.btnBindWechat.setText(R.string.set_userInfo_wechat_unbind);
            this.activity.isBound = false;
        } else if (TextUtils.isEmpty(result.getValue().appOpenId)) {
            this.activity.btnBindWechat.setText(R.string.set_userInfo_wechat_unbind);
            this.activity.isBound = false;
        } else {
            this.activity.btnBindWechat.setText(R.string.set_userInfo_wechat_bind);
            this.activity.isBound = true;
        }
    }
}
