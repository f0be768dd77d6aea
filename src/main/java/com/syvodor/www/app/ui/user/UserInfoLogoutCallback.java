package com.syvodor.www.app.ui.user;

import rx.functions.Action1;

final class UserInfoLogoutCallback implements Action1 {
    private final UserInfoActivity activity;

    private UserInfoLogoutCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(UserInfoActivity activity) {
        return new UserInfoLogoutCallback(activity);
    }

    @Override
    public void call(Object value) {
        this.activity.onWechatClick((Void) value);
    }
}
