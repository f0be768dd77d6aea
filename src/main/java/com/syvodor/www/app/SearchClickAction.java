/*
 * Rx Action1 that casts each emitted click item to Void and passes it to
 * MainActivity.onSearchClick; instances come from the static create factory.
 */
package com.syvodor.www.app;

import rx.functions.Action1;

final class SearchClickAction implements Action1 {
  private final MainActivity activity;

  private SearchClickAction(MainActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MainActivity activity) {
    return new SearchClickAction(activity);
  }

  @Override public void call(Object click) {
    activity.onSearchClick((Void) click);
  }
}
