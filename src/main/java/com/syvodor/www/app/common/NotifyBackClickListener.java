/*
 * Toolbar back handler for the notify web screen. It steps back in web history, or finishes and
 * relaunches the app when there is no history or the title is the fixed literal.
 */
package com.syvodor.www.app.common;

import android.view.View;

class NotifyBackClickListener implements View.OnClickListener {
  final NotifyWebActivity activity;

  NotifyBackClickListener(NotifyWebActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    if (activity.getAppView().canGoBack() && !"我的特工".equals(activity.title)) {
      activity.getAppView().backHistory();
    } else {
      activity.finish();

      activity.relaunchApp();
    }
  }
}
