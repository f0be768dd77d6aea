/*
 * Rx error action for the upload stage: casts the failure to Throwable and forwards it to
 * UserInfoActivity's onUploadError, which is separate from the head-update error path.
 */
package com.syvodor.www.app.ui.user;

import rx.functions.Action1;

final class UserInfoThrowableCallback implements Action1 {
    private final UserInfoActivity activity;

    private UserInfoThrowableCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(UserInfoActivity activity) {
        return new UserInfoThrowableCallback(activity);
    }

    @Override
    public void call(Object value) {
        this.activity.onUploadError((Throwable) value);
    }
}
