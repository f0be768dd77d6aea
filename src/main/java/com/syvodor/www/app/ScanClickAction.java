/*
 * Rx Action1 that casts each emitted click item to Void and passes it to MainActivity.onScanClick;
 * instances come from the static create factory.
 */
package com.syvodor.www.app;

import rx.functions.Action1;

final class ScanClickAction implements Action1 {
  private final MainActivity activity;

  private ScanClickAction(MainActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MainActivity activity) {
    return new ScanClickAction(activity);
  }

  @Override public void call(Object click) {
    activity.onScanClick((Void) click);
  }
}
