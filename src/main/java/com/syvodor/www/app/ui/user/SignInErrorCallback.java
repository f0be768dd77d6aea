/*
 * Rx error action that casts the failure to Throwable and passes it to the sign-in activity's SMS
 * error handler; a value that is not a Throwable would raise ClassCastException.
 */
package com.syvodor.www.app.ui.user;

import rx.functions.Action1;

final class SignInErrorCallback implements Action1 {
    private final SignInActivity activity;

    private SignInErrorCallback(SignInActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SignInActivity activity) {
        return new SignInErrorCallback(activity);
    }

    @Override
    public void call(Object value) {
        this.activity.handleSmsError((Throwable) value);
    }
}
