/*
 * Adapts an RxJava error action to GoodsFragment by passing each Throwable, with the index fixed
 * at creation, to onLoadError.
 */
package com.syvodor.www.app.ui.home.fragment;

import rx.functions.Action1;

final class GoodsErrorCallback implements Action1 {
  private final GoodsFragment fragment;
  private final int index;

  private GoodsErrorCallback(GoodsFragment fragment, int index) {
    this.fragment = fragment;
    this.index = index;
  }

  public static Action1 create(GoodsFragment fragment, int index) {
    return new GoodsErrorCallback(fragment, index);
  }

  @Override
  public void call(Object throwable) {
    // The error slot of subscribe always receives a Throwable, so this cast holds.
    this.fragment.onLoadError(this.index, (Throwable) throwable);
  }
}
