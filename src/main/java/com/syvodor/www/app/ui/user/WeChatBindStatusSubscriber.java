/*
 * Paints WeChatBindActivity's two-step screen from a bind-status response. onNext casts the item
 * and hands it to showStatus, onError shows the activity's exception toast, and onCompleted does
 * nothing. It writes straight to the activity's views, so results must be delivered on the main
 * thread.
 */
package com.syvodor.www.app.ui.user;

import android.text.TextUtils;
import android.view.View;

import com.syvodor.www.app.R;
import com.syvodor.www.app.bean.HttpObj;
import com.syvodor.www.app.bean.WechatStatus;

import rx.Subscriber;

class WeChatBindStatusSubscriber extends Subscriber{

    final WeChatBindActivity activity;

    WeChatBindStatusSubscriber(WeChatBindActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onNext(Object o) {
        // This is an unchecked cast: a non-HttpObj item throws ClassCastException, while the
        // generic type is not checked here.
        HttpObj<WechatStatus> status = (HttpObj<WechatStatus>) o;
        showStatus(status);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        activity.showExceptionToast();
    }

    /**
     * An errcode of 0 always reveals llContent, even when the value is null. Each step flips to
     * finished only when its own id is non-empty, so an appOpenId alone hides btnBind but keeps
     * the QR code. Any other errcode only toasts errmsg and leaves the views as they were.
     */
    public void showStatus(HttpObj<WechatStatus> status){
        int errcode = status.getErrcode();
        if (errcode == 0){
            if(status.getValue() != null) {
                if(!TextUtils.isEmpty(status.getValue().appOpenId)){
                    activity.ivStepOne.setImageResource(R.drawable.ic_step_finish);
                    activity.tvStepOne.setText(R.string.tixian_step_one_finish);
                    activity.btnBind.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(status.getValue().openId)){
                    activity.ivStepTwo.setImageResource(R.drawable.ic_step_finish);
                    activity.tvStepTwo.setText(R.string.tixian_step_two_finish);
                    activity.llQrcode.setVisibility(View.GONE);
                }
            }
            activity.llContent.setVisibility(View.VISIBLE);
        }else {
            activity.showToast(status.getErrmsg());
        }
    }

}
