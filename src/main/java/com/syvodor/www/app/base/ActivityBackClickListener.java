/*
 * Forwards any click on the view it is set on to the held BaseActivity's onBackPressed.
 */
package com.syvodor.www.app.base;

import android.view.View;

class ActivityBackClickListener implements View.OnClickListener {

    final BaseActivity activity;

    ActivityBackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
