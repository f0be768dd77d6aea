package com.syvodor.www.app.ui.user;

import rx.functions.Action1;

final class UserInfoClearCacheCallback implements Action1 {
    private static final UserInfoClearCacheCallback INSTANCE = new UserInfoClearCacheCallback();

    private UserInfoClearCacheCallback() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object value) {
        UserInfoActivity.onClearCacheClick((Void) value);
    }
}
