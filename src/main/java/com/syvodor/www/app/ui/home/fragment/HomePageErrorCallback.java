/*
 * Adapts an RxJava error action to HomeFragment by passing each Throwable, with the index fixed at
 * creation, to onBrandActivitiesError.
 */
package com.syvodor.www.app.ui.home.fragment;

import rx.functions.Action1;

final class HomePageErrorCallback implements Action1 {
  private final HomeFragment fragment;
  private final int index;

  private HomePageErrorCallback(HomeFragment fragment, int index) {
    this.fragment = fragment;
    this.index = index;
  }

  public static Action1 create(HomeFragment fragment, int index) {
    return new HomePageErrorCallback(fragment, index);
  }

  @Override
  public void call(Object throwable) {
    // The error slot always receives a Throwable.
    this.fragment.onBrandActivitiesError(this.index, (Throwable) throwable);
  }
}
