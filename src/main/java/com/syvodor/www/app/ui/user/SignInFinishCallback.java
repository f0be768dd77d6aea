package com.syvodor.www.app.ui.user;

import rx.functions.Action0;

final class SignInFinishCallback implements Action0 {
    private final SignInActivity activity;

    private SignInFinishCallback(SignInActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(SignInActivity activity) {
        return new SignInFinishCallback(activity);
    }

    @Override
    public void call() {
        this.activity.onSignInStart();
    }
}
