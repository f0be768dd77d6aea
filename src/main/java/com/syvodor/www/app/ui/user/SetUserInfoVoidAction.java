package com.syvodor.www.app.ui.user;

import rx.functions.Action1;

/**
 * Forwards each emitted item, cast to Void, to onBackClicked.
 */
final class SetUserInfoVoidAction implements Action1 {
  private final SetUserInfoActivity activity;

  private SetUserInfoVoidAction(SetUserInfoActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(
      SetUserInfoActivity activity) {
    return new SetUserInfoVoidAction(activity);
  }

  @Override
  public void call(Object p1) {
    activity.onBackClicked((Void) p1);
  }
}
