/*
 * Binds a UserInfoActivity to the address click stream. It is built only through create and
 * forwards each item, which must be null or Void, to onAddressClick.
 */
package com.syvodor.www.app.ui.user;

import rx.functions.Action1;

final class UserInfoAddressClickCallback implements Action1 {
    private final UserInfoActivity activity;

    private UserInfoAddressClickCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(UserInfoActivity activity) {
        return new UserInfoAddressClickCallback(activity);
    }

    @Override
    public void call(Object value) {
        this.activity.onAddressClick((Void) value);
    }
}
