/*
 * Adapts an Rx Action1 to MainActivity.onCityClick by casting each emitted click item to Void;
 * instances come from the static create factory.
 */
package com.syvodor.www.app;

import rx.functions.Action1;

final class CityClickAction implements Action1 {
  private final MainActivity activity;

  private CityClickAction(MainActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MainActivity activity) {
    return new CityClickAction(activity);
  }

  @Override public void call(Object click) {
    activity.onCityClick((Void) click);
  }
}
