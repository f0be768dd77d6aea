/*
 * One shared Action1, holding no state, that casts each emitted value to HttpObj and passes it to
 * the static WeChatBindActivity.logUpdateResult.
 */
package com.syvodor.www.app.ui.user;

import com.syvodor.www.app.bean.HttpObj;

final class WeChatBindInfoAction implements rx.functions.Action1 {

  private static final WeChatBindInfoAction INSTANCE = new WeChatBindInfoAction();

  private WeChatBindInfoAction() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    WeChatBindActivity.logUpdateResult((HttpObj) o);
  }

}
