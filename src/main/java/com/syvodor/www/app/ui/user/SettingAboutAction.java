/*
 * Adapts a click stream to SettingActivity: each item is cast to Void and passed to onAboutClick,
 * so only null or Void items get through.
 */
package com.syvodor.www.app.ui.user;

import rx.functions.Action1;

final class SettingAboutAction implements Action1 {
  private final SettingActivity activity;

  private SettingAboutAction(SettingActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SettingActivity activity) {
    return new SettingAboutAction(activity);
  }

  @Override
  public void call(Object click) {
    activity.onAboutClick((Void) click);
  }
}
