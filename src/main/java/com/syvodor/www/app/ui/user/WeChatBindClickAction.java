/*
 * Action1 that forwards each click event to WeChatBindActivity.onBindClick. The value is cast to
 * Void, so only null or Void emissions pass.
 */
package com.syvodor.www.app.ui.user;

final class WeChatBindClickAction implements rx.functions.Action1 {

  private final WeChatBindActivity activity;

  private WeChatBindClickAction(WeChatBindActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(WeChatBindActivity activity) {
    return new WeChatBindClickAction(activity);
  }

  @Override
  public void call(Object o) {
    activity.onBindClick((Void) o);
  }

}
