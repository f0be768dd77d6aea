package com.syvodor.www.app.base;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {

    final BaseWebActivity activity;

    WebBackClickListener(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.appView.canGoBack() && !"我的特工".equals(activity.title)) {
            activity.appView.backHistory();
        } else {
            activity.finish();
        }
    }
}
