/*
 * Adapts a click stream to SettingActivity: each item is cast to Void and passed to
 * onProposalClick, so only null or Void items get through.
 */
package com.syvodor.www.app.ui.user;

import rx.functions.Action1;

final class SettingProposalAction implements Action1 {
  private final SettingActivity activity;

  private SettingProposalAction(SettingActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SettingActivity activity) {
    return new SettingProposalAction(activity);
  }

  @Override
  public void call(Object click) {
    activity.onProposalClick((Void) click);
  }
}
