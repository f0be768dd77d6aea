package com.syvodor.www.app.ui.user.fragment;

final class CouponClickConsumer implements rx.c.c {
  private final UserFragment fragment;

  private CouponClickConsumer(UserFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.c.c create(UserFragment fragment) {
    return new CouponClickConsumer(fragment);
  }

  @Override
  public void call(Object arg0) {
    fragment.onCouponClick((Void) arg0);
  }
}
