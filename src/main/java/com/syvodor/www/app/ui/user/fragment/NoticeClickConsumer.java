/*
 * Forwards throttled taps on the notice button, cast to Void, to UserFragment.onNoticeClick, which
 * opens NoticeActivity with no extras.
 */
package com.syvodor.www.app.ui.user.fragment;

final class NoticeClickConsumer implements rx.functions.Action1 {
  private final UserFragment fragment;

  private NoticeClickConsumer(UserFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(UserFragment fragment) {
    return new NoticeClickConsumer(fragment);
  }

  @Override
  public void call(Object click) {
    fragment.onNoticeClick((Void) click);
  }
}
