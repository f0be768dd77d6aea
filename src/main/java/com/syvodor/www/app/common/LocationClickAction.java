/*
 * Adapts a LocationActivity to an Rx Action1 of Void, so each click event reaches its
 * onLocateClick; create is the only way to build one.
 */
package com.syvodor.www.app.common;

import rx.functions.Action1;

/**
 * Adapts a Void click event from Rx to onLocateClick.
 */
final class LocationClickAction implements Action1<Void> {
  private final LocationActivity activity;

  private LocationClickAction(LocationActivity activity) {
    this.activity = activity;
  }

  /**
   * Returns the raw Action1 type, so the result can be subscribed to streams whose element type is
   * not declared as Void.
   */
  public static Action1 create(LocationActivity activity) {
    return new LocationClickAction(activity);
  }

  @Override public void call(Void aVoid) {
    activity.onLocateClick(aVoid);
  }
}
