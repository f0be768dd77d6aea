/*
 * Adapts a BusinessGoodsActivity to a raw Action1, so an Rx click stream can be subscribed
 * straight to onPromptClicked.
 */
package com.syvodor.www.app.ui.home;

import rx.functions.Action1;

/**
 * Forwards a click to onPromptClicked. Any value that is not a Void, or null, throws
 * ClassCastException.
 */
final class PromptClickAction implements Action1 {
  private final BusinessGoodsActivity activity;

  private PromptClickAction( BusinessGoodsActivity activity) {
    this.activity = activity;
  }

  @Override public void call( final Object value) {
    // Casting null to Void succeeds, so null events, the usual value of a Void stream, reach the
    // activity.
    activity.onPromptClicked((Void)value);
  }

  public static Action1 create( BusinessGoodsActivity activity) {
    return new PromptClickAction(activity);
  }
}
