/*
 * Rx success action for the head-image update: each emitted value is cast to HttpObj and handed to
 * onUpdateHeadResult on the captured UserInfoActivity.
 */
package com.syvodor.www.app.ui.user;

import com.syvodor.www.app.bean.HttpObj;

import rx.functions.Action1;

final class UserInfoResultCallback implements Action1 {
    private final UserInfoActivity activity;

    private UserInfoResultCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(UserInfoActivity activity) {
        return new UserInfoResultCallback(activity);
    }

    @Override
    public void call(Object value) {
        this.activity.onUpdateHeadResult((HttpObj) value);
    }
}
