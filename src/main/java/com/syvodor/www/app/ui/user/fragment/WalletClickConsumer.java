/*
 * Forwards throttled taps on the money label, cast to Void, to UserFragment.onWalletClick, which
 * opens the wallet page in BaseWebActivity.
 */
package com.syvodor.www.app.ui.user.fragment;

final class WalletClickConsumer implements rx.functions.Action1 {
  private final UserFragment fragment;

  private WalletClickConsumer(UserFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(UserFragment fragment) {
    return new WalletClickConsumer(fragment);
  }

  @Override
  public void call(Object click) {
    fragment.onWalletClick((Void) click);
  }
}
