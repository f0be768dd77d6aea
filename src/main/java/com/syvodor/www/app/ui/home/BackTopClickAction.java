/*
 * Adapts a BusinessGoodsActivity to a raw Action1, so an Rx click stream can be subscribed
 * straight to onBackTopClicked.
 */
package com.syvodor.www.app.ui.home;

import rx.functions.Action1;

/**
 * Forwards a click to onBackTopClicked. Any value that is not a Void, or null, throws
 * ClassCastException.
 */
final class BackTopClickAction implements Action1 {
  private final BusinessGoodsActivity activity;

  private BackTopClickAction( BusinessGoodsActivity activity) {
    this.activity = activity;
  }

  @Override public void call( final Object value) {
    // Casting null to Void succeeds, so null events, the usual value of a Void stream, reach the
    // activity.
    activity.onBackTopClicked((Void)value);
  }

  public static Action1 create( BusinessGoodsActivity activity) {
    return new BackTopClickAction(activity);
  }
}
