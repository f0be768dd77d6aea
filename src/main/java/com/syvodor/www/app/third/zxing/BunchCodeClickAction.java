/*
 * Turns each throttled click on the bunch-code button into a call to
 * CaptureActivity.onBunchCodeClick; initListeners subscribes the instance that create returns.
 */
package com.syvodor.www.app.third.zxing;

import rx.functions.Action1;

final class BunchCodeClickAction implements Action1 {
  private final CaptureActivity activity;

  private BunchCodeClickAction(CaptureActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(CaptureActivity activity) {
    return new BunchCodeClickAction(activity);
  }

  /**
   * The raw Object is cast to Void because RxView click streams emit Void items.
   */
  @Override public @SuppressWarnings("all") void call(Object click) {
    activity.onBunchCodeClick((Void) click);
  }
}
