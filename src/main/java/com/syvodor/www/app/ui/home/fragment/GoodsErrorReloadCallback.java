/*
 * A raw Action1 that an Rx stream can subscribe to, forwarding each event to
 * GoodsFragment.onErrorReload; it is built only through create.
 */
package com.syvodor.www.app.ui.home.fragment;

import rx.functions.Action1;

/**
 * Forwards the Void event to onErrorReload; the value carries no data.
 */
final class GoodsErrorReloadCallback implements Action1 {
  private final GoodsFragment fragment;

  private GoodsErrorReloadCallback(GoodsFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(GoodsFragment fragment) {
    return new GoodsErrorReloadCallback(fragment);
  }

  @Override
  public void call(Object aVoid) {
    // Casting null to Void succeeds, so null events, the usual value of a Void stream, go through.
    this.fragment.onErrorReload((Void)aVoid);
  }
}
