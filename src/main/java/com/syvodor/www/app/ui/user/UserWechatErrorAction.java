/*
 * One shared Action1, holding no state, that casts the emitted value to Throwable and passes it to
 * the static UserWechatActivity.onWechatError.
 */
package com.syvodor.www.app.ui.user;

final class UserWechatErrorAction implements rx.functions.Action1 {

  private static final UserWechatErrorAction INSTANCE = new UserWechatErrorAction();

  private UserWechatErrorAction() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    UserWechatActivity.onWechatError((Throwable) o);
  }

}
