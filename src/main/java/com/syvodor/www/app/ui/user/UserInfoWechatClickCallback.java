/*
 * Binds a UserInfoActivity to the WeChat click stream. It is built only through create and
 * forwards each item, which must be null or Void, to onWechatClick.
 */
package com.syvodor.www.app.ui.user;

import rx.functions.Action1;

final class UserInfoWechatClickCallback implements Action1 {
    private final UserInfoActivity activity;

    private UserInfoWechatClickCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(UserInfoActivity activity) {
        return new UserInfoWechatClickCallback(activity);
    }

    @Override
    public void call(Object value) {
        this.activity.onWechatClick((Void) value);
    }
}
