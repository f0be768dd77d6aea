/*
 * Stream error callback that casts the received value to Throwable and hands it to onLoadError. A
 * value of any other type throws ClassCastException.
 */
package com.syvodor.www.app.ui.home;

import rx.functions.Action1;

final class GoodsErrorAction implements Action1 {
  private final BusinessGoodsActivity activity;

  private GoodsErrorAction( BusinessGoodsActivity activity) {
    this.activity = activity;
  }

  @Override public void call( final Object value) {
    activity.onLoadError((Throwable)value);
  }

  public static Action1 create( BusinessGoodsActivity activity) {
    return new GoodsErrorAction(activity);
  }
}
