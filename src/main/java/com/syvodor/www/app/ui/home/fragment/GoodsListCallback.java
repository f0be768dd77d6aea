/*
 * Adapts an RxJava success action to GoodsFragment by passing each emitted list, with the index
 * fixed at creation, to onLoadSuccess.
 */
package com.syvodor.www.app.ui.home.fragment;

import java.util.List;

import rx.functions.Action1;

final class GoodsListCallback implements Action1 {
  private final GoodsFragment fragment;
  private final int index;

  private GoodsListCallback(GoodsFragment fragment, int index) {
    this.fragment = fragment;
    this.index = index;
  }

  public static Action1 create(GoodsFragment fragment, int index) {
    return new GoodsListCallback(fragment, index);
  }

  @Override
  public void call(Object list) {
    // The raw cast assumes the upstream emits a List, as GoodsResponseMapper returns.
    this.fragment.onLoadSuccess(this.index, (List)list);
  }
}
