/*
 * Error handler of the count-only request made when the page is shown again: casts the item to
 * Throwable and calls UserFragment.showError.
 */
package com.syvodor.www.app.ui.user.fragment;

final class CountErrorConsumer implements rx.functions.Action1 {
  private final UserFragment fragment;

  private CountErrorConsumer(UserFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(UserFragment fragment) {
    return new CountErrorConsumer(fragment);
  }

  @Override
  public void call(Object error) {
    fragment.showError((Throwable) error);
  }
}
