/*
 * Adapts an RxJava action that receives Long values, passing each one to
 * HomeFragment.loadNextBrandPage.
 */
package com.syvodor.www.app.ui.home.fragment;

import rx.functions.Action1;

final class HomeTimeCallback implements Action1 {
  private final HomeFragment fragment;

  private HomeTimeCallback(HomeFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(HomeFragment fragment) {
    return new HomeTimeCallback(fragment);
  }

  @Override
  public void call(Object aLong) {
    this.fragment.loadNextBrandPage((Long)aLong);
  }
}
