/*
 * Passed to the push agent's addAlias call after a successful sign-in, and holds the subscriber
 * that made that call.
 */
package com.syvodor.www.app.ui.user;

import com.umeng.message.UTrack;

class AliasCallback implements UTrack.ICallBack {
    final SignInSubscriber signInSubscriber;

    AliasCallback(SignInSubscriber signInSubscriber) {
        this.signInSubscriber = signInSubscriber;
    }

    @Override
    public void onMessage(boolean success, String message) {
    }
}
