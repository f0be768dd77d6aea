/*
 * Adapts an RxJava success action to HomeFragment by passing each emitted HomeConfig, with the
 * index fixed at creation, to onHomeConfigLoaded.
 */
package com.syvodor.www.app.ui.home.fragment;

import com.syvodor.www.app.bean.HomeConfig;

import rx.functions.Action1;

final class HomeConfigCallback implements Action1 {
  private final HomeFragment fragment;
  private final int index;

  private HomeConfigCallback(HomeFragment fragment, int index) {
    this.fragment = fragment;
    this.index = index;
  }

  public static Action1 create(HomeFragment fragment, int index) {
    return new HomeConfigCallback(fragment, index);
  }

  @Override
  public void call(Object homeConfig) {
    // The cast assumes the upstream emits HomeConfig objects.
    this.fragment.onHomeConfigLoaded(this.index, (HomeConfig)homeConfig);
  }
}
