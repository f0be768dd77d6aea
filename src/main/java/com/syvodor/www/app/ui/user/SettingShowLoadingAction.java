/*
 * An Action0 that takes no item. Each time it runs, it asks the SettingActivity passed to its
 * constructor to show its loading dialog.
 */
package com.syvodor.www.app.ui.user;

import rx.functions.Action0;

class SettingShowLoadingAction implements Action0 {
  final SettingActivity activity;

  SettingShowLoadingAction(SettingActivity activity) {
    this.activity = activity;
  }

  /**
   * Only shows the loading dialog. Nothing here hides it.
   */
  @Override public void call() {
    activity.showLoadingDialog();
  }
}
