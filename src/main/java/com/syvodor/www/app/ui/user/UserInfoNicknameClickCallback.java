/*
 * Binds a UserInfoActivity to the nickname click stream. It is built only through create and
 * forwards each item, which must be null or Void, to onNicknameClick.
 */
package com.syvodor.www.app.ui.user;

import rx.functions.Action1;

final class UserInfoNicknameClickCallback implements Action1 {
    private final UserInfoActivity activity;

    private UserInfoNicknameClickCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(UserInfoActivity activity) {
        return new UserInfoNicknameClickCallback(activity);
    }

    @Override
    public void call(Object value) {
        this.activity.onNicknameClick((Void) value);
    }
}
