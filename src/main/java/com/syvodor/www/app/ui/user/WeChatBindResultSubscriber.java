/*
 * Subscriber for the bind request's HttpObj result. Errcode 0 marks step one finished by swapping
 * its icon and text and hiding the bind button. Any other code shows the server's errmsg, and a
 * failed request shows the activity's exception toast.
 */
package com.syvodor.www.app.ui.user;

import android.view.View;

import com.syvodor.www.app.R;
import com.syvodor.www.app.bean.HttpObj;

import rx.Subscriber;

class WeChatBindResultSubscriber extends Subscriber{

    final WeChatBindActivity activity;

    WeChatBindResultSubscriber(WeChatBindActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onNext(Object o) {
        HttpObj bindResult = (HttpObj) o;
        showBindResult(bindResult);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        activity.showExceptionToast();
    }

    public void showBindResult(HttpObj bindResult){
        int errcode = bindResult.getErrcode();
        if (errcode == 0){
            activity.ivStepOne.setImageResource(R.drawable.ic_step_finish);
            activity.tvStepOne.setText(R.string.tixian_step_one_finish);
            // Hiding btnBind removes the way to start binding again from this screen.
            activity.btnBind.setVisibility(View.GONE);
        }else {
            activity.showToast(bindResult.getErrmsg());
        }
    }

}
