/*
 * Action1 that casts the received object to Throwable and hands it to MainActivity.onEventError; a
 * non-Throwable argument raises ClassCastException.
 */
package com.syvodor.www.app;

import rx.functions.Action1;

final class EventErrorAction implements Action1 {
  private final MainActivity activity;

  private EventErrorAction(MainActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MainActivity activity) {
    return new EventErrorAction(activity);
  }

  @Override public void call(Object error) {
    activity.onEventError((Throwable) error);
  }
}
