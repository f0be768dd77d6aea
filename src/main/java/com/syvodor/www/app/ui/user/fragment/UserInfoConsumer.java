/*
 * Success handler of the zipped profile load: casts the emitted object to User and hands it to
 * UserFragment.showUser on the main thread.
 */
package com.syvodor.www.app.ui.user.fragment;

import com.syvodor.www.app.bean.User;

final class UserInfoConsumer implements rx.functions.Action1 {
  private final UserFragment fragment;

  private UserInfoConsumer(UserFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(UserFragment fragment) {
    return new UserInfoConsumer(fragment);
  }

  @Override
  public void call(Object user) {
    fragment.showUser((User) user);
  }
}
