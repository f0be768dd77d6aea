/*
 * Error handler of the zipped profile load: casts the item to Throwable and calls
 * UserFragment.showLoadError, which also ends pull-to-refresh and handles a 401.
 */
package com.syvodor.www.app.ui.user.fragment;

final class LoadErrorConsumer implements rx.functions.Action1 {
  private final UserFragment fragment;

  private LoadErrorConsumer(UserFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(UserFragment fragment) {
    return new LoadErrorConsumer(fragment);
  }

  @Override
  public void call(Object error) {
    fragment.showLoadError((Throwable) error);
  }
}
