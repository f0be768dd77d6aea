package com.syvodor.www.app.ui.home.fragment;

import rx.functions.Action1;

/**
 * Forwards the Void event to onErrorReload; the value carries no data.
 */
final class GoodsVoidCallback implements Action1 {
  private final GoodsFragment fragment;

  private GoodsVoidCallback(GoodsFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(GoodsFragment fragment) {
    return new GoodsVoidCallback(fragment);
  }

  @Override
  public void call(Object aVoid) {
    this.fragment.onErrorReload((Void)aVoid);
  }
}
