/*
 * Forwards each throttled tap on the coupon row, cast to Void, to UserFragment.onCouponClick,
 * which opens the coupon page in BaseWebActivity.
 */
package com.syvodor.www.app.ui.user.fragment;

final class CouponClickConsumer implements rx.functions.Action1 {
  private final UserFragment fragment;

  private CouponClickConsumer(UserFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(UserFragment fragment) {
    return new CouponClickConsumer(fragment);
  }

  @Override
  public void call(Object click) {
    fragment.onCouponClick((Void) click);
  }
}
