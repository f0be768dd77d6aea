/*
 * Action1 that forwards each click event to WeChatBindActivity.onCopyClick. The value is cast to
 * Void, so only null or Void emissions pass.
 */
package com.syvodor.www.app.ui.user;

final class WeChatCopyClickAction implements rx.functions.Action1 {

  private final WeChatBindActivity activity;

  private WeChatCopyClickAction(WeChatBindActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(WeChatBindActivity activity) {
    return new WeChatCopyClickAction(activity);
  }

  @Override
  public void call(Object o) {
    activity.onCopyClick((Void) o);
  }

}
