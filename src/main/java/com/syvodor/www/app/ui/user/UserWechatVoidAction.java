package com.syvodor.www.app.ui.user;

final class UserWechatVoidAction implements rx.functions.Action1 {

  private final UserWechatActivity activity;

  private UserWechatVoidAction(UserWechatActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(UserWechatActivity activity) {
    return new UserWechatVoidAction(activity);
  }

  @Override
  public void call(Object o) {
    activity.onConfirmClick((Void) o);
  }

}
