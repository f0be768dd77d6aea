package com.syvodor.www.app.ui.user.fragment;

final class PrizeClickConsumer implements rx.c.c {
  private final UserFragment fragment;

  private PrizeClickConsumer(UserFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.c.c create(UserFragment fragment) {
    return new PrizeClickConsumer(fragment);
  }

  @Override
  public void call(Object arg0) {
    fragment.onPrizeClick((Void) arg0);
  }
}
