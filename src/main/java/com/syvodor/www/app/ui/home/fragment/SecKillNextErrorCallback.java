/*
 * Adapts an RxJava error action to SecKillNextFragment by passing each Throwable, with the request
 * type fixed at creation, to handleError.
 */
package com.syvodor.www.app.ui.home.fragment;

import rx.functions.Action1;

final class SecKillNextErrorCallback implements Action1 {
  private final SecKillNextFragment fragment;
  private final int index;

  private SecKillNextErrorCallback(SecKillNextFragment fragment, int index) {
    this.fragment = fragment;
    this.index = index;
  }

  public static Action1 create(SecKillNextFragment fragment, int index) {
    return new SecKillNextErrorCallback(fragment, index);
  }

  @Override
  public void call(Object throwable) {
    // The error slot always receives a Throwable.
    this.fragment.handleError(this.index, (Throwable) throwable);
  }
}
