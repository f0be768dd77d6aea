/*
 * Adapts a click stream to SettingActivity. Each item is cast to Void and passed to
 * onCacheClearClick, so only null or Void items get through.
 */
package com.syvodor.www.app.ui.user;

import rx.functions.Action1;

final class SettingCacheClearAction implements Action1 {
  private final SettingActivity activity;

  private SettingCacheClearAction(SettingActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SettingActivity activity) {
    return new SettingCacheClearAction(activity);
  }

  @Override
  public void call(Object click) {
    activity.onCacheClearClick((Void) click);
  }
}
