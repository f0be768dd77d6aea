/*
 * Makes the web screen's toolbar arrow act like the back key. It goes back in web history unless
 * none exists or the title is the fixed exception; then it finishes.
 */
package com.syvodor.www.app.base;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {

    final BaseWebActivity activity;

    WebBackClickListener(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.getAppView().canGoBack() && !"我的特工".equals(activity.title)) {
            activity.getAppView().backHistory();
        } else {
            activity.finish();
        }
    }
}
