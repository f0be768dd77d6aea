/*
 * Adapts a click stream to SettingActivity: each item is cast to Void and passed to
 * onUpVersionClick, so only null or Void items get through.
 */
package com.syvodor.www.app.ui.user;

import rx.functions.Action1;

final class SettingUpVersionAction implements Action1 {
  private final SettingActivity activity;

  private SettingUpVersionAction(SettingActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SettingActivity activity) {
    return new SettingUpVersionAction(activity);
  }

  @Override
  public void call(Object click) {
    activity.onUpVersionClick((Void) click);
  }
}
