/*
 * Adapts an RxJava success action to SecKillNextFragment by passing each emitted list, with the
 * request type fixed at creation, to handleSuccess.
 */
package com.syvodor.www.app.ui.home.fragment;

import java.util.List;

import rx.functions.Action1;

final class SecKillNextListCallback implements Action1 {
  private final SecKillNextFragment fragment;
  private final int index;

  private SecKillNextListCallback(SecKillNextFragment fragment, int index) {
    this.fragment = fragment;
    this.index = index;
  }

  public static Action1 create(SecKillNextFragment fragment, int index) {
    return new SecKillNextListCallback(fragment, index);
  }

  @Override
  public void call(Object list) {
    // The raw cast relies on the mapper returning a List of HomeSeckill.
    this.fragment.handleSuccess(this.index, (List)list);
  }
}
