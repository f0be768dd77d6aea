package com.syvodor.www.app.ui.user;

import rx.functions.Action0;

class SettingRefreshAction implements Action0 {
  final SettingActivity activity;

  SettingRefreshAction(SettingActivity activity) {
    this.activity = activity;
  }

  /**
   * Only shows the loading dialog. Nothing here hides it.
   */
  @Override public void call() {
    activity.showLoadingDialog();
  }
}
