/*
 * An Action0 that calls the held SignInActivity's onSignInStart each time it runs. It takes no
 * item, and create is the only way to build one.
 */
package com.syvodor.www.app.ui.user;

import rx.functions.Action0;

final class SignInStartCallback implements Action0 {
    private final SignInActivity activity;

    private SignInStartCallback(SignInActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(SignInActivity activity) {
        return new SignInStartCallback(activity);
    }

    @Override
    public void call() {
        this.activity.onSignInStart();
    }
}
