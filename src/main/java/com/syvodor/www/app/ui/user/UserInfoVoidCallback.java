package com.syvodor.www.app.ui.user;

import rx.functions.Action1;

final class UserInfoVoidCallback implements Action1 {
    private final UserInfoActivity activity;

    private UserInfoVoidCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(UserInfoActivity activity) {
        return new UserInfoVoidCallback(activity);
    }

    @Override
    public void call(Object value) {
        this.activity.onAvatarClick((Void) value);
    }
}
