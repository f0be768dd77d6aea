/*
 * RxJava Action1 that forwards each emitted item to the fragment's onRefreshClick; instances are
 * built only through create.
 */
package com.syvodor.www.app.common;

import rx.functions.Action1;

final class CordovaRefreshClickAction implements Action1 {
  private final CordovaWebFragment fragment;

  private CordovaRefreshClickAction(CordovaWebFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(CordovaWebFragment fragment) {
    return new CordovaRefreshClickAction(fragment);
  }

  @Override public void call(Object o) {
    // The raw item is cast to Void, so the source must emit Void or null, such as a click stream.
    fragment.onRefreshClick((Void) o);
  }
}
