/*
 * Binds a SetUserInfoActivity to a click stream whose emissions call onBackClicked. Create is the
 * only way to build one, and a non-Void item throws ClassCastException.
 */
package com.syvodor.www.app.ui.user;

import rx.functions.Action1;

/**
 * Forwards each emitted item, cast to Void, to onBackClicked.
 */
final class SetUserInfoIgnoreClickAction implements Action1 {
  private final SetUserInfoActivity activity;

  private SetUserInfoIgnoreClickAction(SetUserInfoActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(
      SetUserInfoActivity activity) {
    return new SetUserInfoIgnoreClickAction(activity);
  }

  @Override
  public void call(Object click) {
    activity.onBackClicked((Void) click);
  }
}
