/*
 * One shared Action1, holding no state, that casts the emitted value to Throwable and passes it to
 * the static WeChatBindActivity.logUpdateError.
 */
package com.syvodor.www.app.ui.user;

final class WeChatBindErrorAction implements rx.functions.Action1 {

  private static final WeChatBindErrorAction INSTANCE = new WeChatBindErrorAction();

  private WeChatBindErrorAction() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    WeChatBindActivity.logUpdateError((Throwable) o);
  }

}
