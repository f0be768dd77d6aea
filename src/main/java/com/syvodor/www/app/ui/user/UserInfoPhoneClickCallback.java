/*
 * A shared, stateless Action1 that calls the static UserInfoActivity.onPhoneClick. It holds no
 * activity, so one instance serves every subscriber.
 */
package com.syvodor.www.app.ui.user;

import rx.functions.Action1;

final class UserInfoPhoneClickCallback implements Action1 {
    private static final UserInfoPhoneClickCallback INSTANCE = new UserInfoPhoneClickCallback();

    private UserInfoPhoneClickCallback() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object value) {
        UserInfoActivity.onPhoneClick((Void) value);
    }
}
