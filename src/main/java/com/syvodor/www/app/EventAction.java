/*
 * Rx Action1 that passes each emitted event to MainActivity.onEvent unchanged; instances come only
 * from the static create factory.
 */
package com.syvodor.www.app;

import rx.functions.Action1;

final class EventAction implements Action1 {
  private final MainActivity activity;

  private EventAction(MainActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MainActivity activity) {
    return new EventAction(activity);
  }

  @Override public void call(Object event) {
    activity.onEvent(event);
  }
}
