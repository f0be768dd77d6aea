/*
 * Forwards throttled taps on the prize row, cast to Void, to UserFragment.onPrizeClick, which
 * opens the prize page in BaseWebActivity.
 */
package com.syvodor.www.app.ui.user.fragment;

final class PrizeClickConsumer implements rx.functions.Action1 {
  private final UserFragment fragment;

  private PrizeClickConsumer(UserFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(UserFragment fragment) {
    return new PrizeClickConsumer(fragment);
  }

  @Override
  public void call(Object click) {
    fragment.onPrizeClick((Void) click);
  }
}
