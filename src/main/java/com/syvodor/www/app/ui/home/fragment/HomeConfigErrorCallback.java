/*
 * Serves as an Rx error action: create fixes an index, and each error is passed to
 * onHomeConfigError with that index, so the fragment learns which index an error belongs to.
 */
package com.syvodor.www.app.ui.home.fragment;

import rx.functions.Action1;

/**
 * Forwards the error to onHomeConfigError along with the index fixed at create time.
 */
final class HomeConfigErrorCallback implements Action1 {
  private final HomeFragment fragment;
  private final int index;

  private HomeConfigErrorCallback(HomeFragment fragment, int index) {
    this.fragment = fragment;
    this.index = index;
  }

  public static Action1 create(HomeFragment fragment, int index) {
    return new HomeConfigErrorCallback(fragment, index);
  }

  @Override
  public void call(Object throwable) {
    // A value that is not a Throwable fails this cast with a ClassCastException.
    this.fragment.onHomeConfigError(this.index, (Throwable) throwable);
  }
}
