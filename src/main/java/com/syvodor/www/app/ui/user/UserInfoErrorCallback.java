/*
 * Rx error action for the head-image update request: casts the failure to Throwable and passes it
 * to UserInfoActivity's onUpdateHeadError.
 */
package com.syvodor.www.app.ui.user;

import rx.functions.Action1;

final class UserInfoErrorCallback implements Action1 {
    private final UserInfoActivity activity;

    private UserInfoErrorCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(UserInfoActivity activity) {
        return new UserInfoErrorCallback(activity);
    }

    @Override
    public void call(Object value) {
        this.activity.onUpdateHeadError((Throwable) value);
    }
}
