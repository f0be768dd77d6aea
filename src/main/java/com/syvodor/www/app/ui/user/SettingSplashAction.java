/*
 * Adapts a click stream to SettingActivity: each item is cast to Void and passed to onSplashClick,
 * so only null or Void items get through.
 */
package com.syvodor.www.app.ui.user;

import rx.functions.Action1;

final class SettingSplashAction implements Action1 {
  private final SettingActivity activity;

  private SettingSplashAction(SettingActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SettingActivity activity) {
    return new SettingSplashAction(activity);
  }

  @Override
  public void call(Object click) {
    activity.onSplashClick((Void) click);
  }
}
