/*
 * Closes the sign-in screen on click.
 */
package com.syvodor.www.app.ui.user;

import android.app.Activity;
import android.view.View;

class SignInCloseClickListener implements View.OnClickListener {
    final SignInActivity activity;

    SignInCloseClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The caller receives RESULT_OK only when the launching intent carried
        // LoginFailClose=true; otherwise no result is set before finishing.
        if (this.activity.getIntent().getBooleanExtra("LoginFailClose", false)) {
            this.activity.setResult(Activity.RESULT_OK);
        }
        this.activity.finish();
    }
}
