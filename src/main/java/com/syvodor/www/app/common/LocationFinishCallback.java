package com.syvodor.www.app.common;

import rx.functions.Action1;

/**
 * Adapts a Void click event from Rx to onLocateClick.
 */
final class LocationFinishCallback implements Action1<Void> {
  private final LocationActivity activity;

  private LocationFinishCallback(LocationActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(LocationActivity activity) {
    return new LocationFinishCallback(activity);
  }

  @Override public void call(Void aVoid) {
    activity.onLocateClick(aVoid);
  }
}
