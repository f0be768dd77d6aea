/*
 * A raw Action1 that an Rx stream can subscribe to, forwarding each event to
 * HomeFragment.onGoodsClick; it is built only through create.
 */
package com.syvodor.www.app.ui.home.fragment;

import rx.functions.Action1;

/**
 * Forwards the Void event to onGoodsClick; the value carries no data.
 */
final class HomeGoodsClickCallback implements Action1 {
  private final HomeFragment fragment;

  private HomeGoodsClickCallback(HomeFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(HomeFragment fragment) {
    return new HomeGoodsClickCallback(fragment);
  }

  @Override
  public void call(Object aVoid) {
    // Casting null to Void succeeds, so null events, the usual value of a Void stream, go through.
    this.fragment.onGoodsClick((Void)aVoid);
  }
}
