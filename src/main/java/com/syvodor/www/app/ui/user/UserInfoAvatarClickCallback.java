/*
 * Binds a UserInfoActivity to the avatar click stream. It is built only through create and
 * forwards each item, which must be null or Void, to onAvatarClick.
 */
package com.syvodor.www.app.ui.user;

import rx.functions.Action1;

final class UserInfoAvatarClickCallback implements Action1 {
    private final UserInfoActivity activity;

    private UserInfoAvatarClickCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(UserInfoActivity activity) {
        return new UserInfoAvatarClickCallback(activity);
    }

    @Override
    public void call(Object value) {
        this.activity.onAvatarClick((Void) value);
    }
}
