/*
 * Forwards throttled taps on the header arrow, cast to Void, to UserFragment.onUserInfoClick,
 * which opens the same UserInfoActivity as the avatar.
 */
package com.syvodor.www.app.ui.user.fragment;

final class UserInfoClickConsumer implements rx.functions.Action1 {
  private final UserFragment fragment;

  private UserInfoClickConsumer(UserFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(UserFragment fragment) {
    return new UserInfoClickConsumer(fragment);
  }

  @Override
  public void call(Object click) {
    fragment.onUserInfoClick((Void) click);
  }
}
