/*
 * Adapts a click stream to SettingActivity: each item is cast to Void and passed to
 * onSignOutClick, so only null or Void items get through.
 */
package com.syvodor.www.app.ui.user;

import rx.functions.Action1;

final class SettingSignOutAction implements Action1 {
  private final SettingActivity activity;

  private SettingSignOutAction(SettingActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SettingActivity activity) {
    return new SettingSignOutAction(activity);
  }

  @Override
  public void call(Object click) {
    activity.onSignOutClick((Void) click);
  }
}
