/*
 * Adapts a click stream to AboutUsActivity: each item is cast to Void and passed to
 * onPhoneClicked, so only null or Void items get through.
 */
package com.syvodor.www.app.ui.user;

import rx.functions.Action1;

final class AboutUsClickAction implements Action1 {
  private final AboutUsActivity activity;

  private AboutUsClickAction(AboutUsActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(
      AboutUsActivity activity) {
    return new AboutUsClickAction(activity);
  }

  @Override
  public void call(Object click) {
    activity.onPhoneClicked((Void) click);
  }
}
