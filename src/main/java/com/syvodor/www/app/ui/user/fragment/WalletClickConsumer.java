package com.syvodor.www.app.ui.user.fragment;

final class WalletClickConsumer implements rx.c.c {
  private final UserFragment fragment;

  private WalletClickConsumer(UserFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.c.c create(UserFragment fragment) {
    return new WalletClickConsumer(fragment);
  }

  @Override
  public void call(Object arg0) {
    fragment.onWalletClick((Void) arg0);
  }
}
