/*
 * Rx success action for the SMS request: casts each emitted value to HttpObj and passes it to the
 * activity's handleSmsResponse, so the stream must emit HttpObj instances.
 */
package com.syvodor.www.app.ui.user;

import com.syvodor.www.app.bean.HttpObj;

import rx.functions.Action1;

final class SignInResultCallback implements Action1 {
    private final SignInActivity activity;

    private SignInResultCallback(SignInActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SignInActivity activity) {
        return new SignInResultCallback(activity);
    }

    @Override
    public void call(Object value) {
        this.activity.handleSmsResponse((HttpObj) value);
    }
}
