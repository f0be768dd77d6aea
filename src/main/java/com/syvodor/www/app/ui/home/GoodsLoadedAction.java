/*
 * Stream success callback that casts each received value to BusinessGoods and passes it to
 * bindGoods. Instances come only from create, because the constructor is private.
 */
package com.syvodor.www.app.ui.home;

import com.syvodor.www.app.bean.BusinessGoods;

import rx.functions.Action1;

final class GoodsLoadedAction implements Action1 {
  private final BusinessGoodsActivity activity;

  private GoodsLoadedAction( BusinessGoodsActivity activity) {
    this.activity = activity;
  }

  @Override public void call( final Object value) {
    activity.bindGoods((BusinessGoods)value);
  }

  public static Action1 create( BusinessGoodsActivity activity) {
    return new GoodsLoadedAction(activity);
  }
}
