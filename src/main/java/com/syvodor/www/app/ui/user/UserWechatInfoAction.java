/*
 * One shared Action1, holding no state, that casts each emitted value to HttpObj and hands it to
 * the static UserWechatActivity.onWechatResult.
 */
package com.syvodor.www.app.ui.user;

import com.syvodor.www.app.bean.HttpObj;

final class UserWechatInfoAction implements rx.functions.Action1 {

  private static final UserWechatInfoAction INSTANCE = new UserWechatInfoAction();

  private UserWechatInfoAction() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    UserWechatActivity.onWechatResult((HttpObj) o);
  }

}
