/*
 * Adapts a BusinessGoodsActivity to a raw Action1, so an Rx click stream can be subscribed
 * straight to onImageCloseClicked.
 */
package com.syvodor.www.app.ui.home;

import rx.functions.Action1;

/**
 * Forwards a click to onImageCloseClicked. Any value that is not a Void, or null, throws
 * ClassCastException.
 */
final class ImageCloseClickAction implements Action1 {
  private final BusinessGoodsActivity activity;

  private ImageCloseClickAction( BusinessGoodsActivity activity) {
    this.activity = activity;
  }

  @Override public void call( final Object value) {
    // Casting null to Void succeeds, so null events, the usual value of a Void stream, reach the
    // activity.
    activity.onImageCloseClicked((Void)value);
  }

  public static Action1 create( BusinessGoodsActivity activity) {
    return new ImageCloseClickAction(activity);
  }
}
