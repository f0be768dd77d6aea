package com.syvodor.www.app.common;

import rx.functions.Action1;

/**
 * Adapts an Rx click event to onRefreshClick. The emitted value is cast to Void.
 */
final class CordovaWebFragmentCallback implements Action1 {
  private final CordovaWebFragment fragment;

  private CordovaWebFragmentCallback(CordovaWebFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(CordovaWebFragment fragment) {
    return new CordovaWebFragmentCallback(fragment);
  }

  @Override public void call(Object o) {
    fragment.onRefreshClick((Void) o);
  }
}
