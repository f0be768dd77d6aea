/*
 * A raw Action1 that an Rx stream can subscribe to, forwarding each event to
 * GoodsFragment.onReloadClick; it is built only through create.
 */
package com.syvodor.www.app.ui.home.fragment;

import rx.functions.Action1;

/**
 * Forwards the Void event to onReloadClick; the value carries no data.
 */
final class GoodsFooterReloadCallback implements Action1 {
  private final GoodsFragment fragment;

  private GoodsFooterReloadCallback(GoodsFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(GoodsFragment fragment) {
    return new GoodsFooterReloadCallback(fragment);
  }

  @Override
  public void call(Object aVoid) {
    // Casting null to Void succeeds, so null events, the usual value of a Void stream, go through.
    this.fragment.onReloadClick((Void)aVoid);
  }
}
