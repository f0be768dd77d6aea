/*
 * When the countdown field asks for a code, reads the phone number it holds and hands it to the
 * activity to start an SMS session.
 */
package com.syvodor.www.app.ui.user;

import com.syvodor.www.app.widget.CountDownEditText;

class SignInCountDownListener implements CountDownEditText.OnCountdownListener {
    final SignInActivity activity;

    SignInCountDownListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeRequested() {
        String phone = this.activity.etCodeDown.getPhone();
        activity.genSmsSession(phone);
    }
}
