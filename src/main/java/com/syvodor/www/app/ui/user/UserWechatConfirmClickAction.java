/*
 * Forwards each click emission to UserWechatActivity's confirm handler. It is built only through
 * create, and items must be null or Void.
 */
package com.syvodor.www.app.ui.user;

final class UserWechatConfirmClickAction implements rx.functions.Action1 {

  private final UserWechatActivity activity;

  private UserWechatConfirmClickAction(UserWechatActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(UserWechatActivity activity) {
    return new UserWechatConfirmClickAction(activity);
  }

  @Override
  public void call(Object o) {
    activity.onConfirmClick((Void) o);
  }

}
