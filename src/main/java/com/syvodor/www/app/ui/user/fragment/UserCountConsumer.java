/*
 * Receives the count-only request's result as a plain Object, casts it to UserCount and passes it
 * to UserFragment.showCount, which handles null and detachment.
 */
package com.syvodor.www.app.ui.user.fragment;

import com.syvodor.www.app.bean.UserCount;

final class UserCountConsumer implements rx.functions.Action1 {
  private final UserFragment fragment;

  private UserCountConsumer(UserFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(UserFragment fragment) {
    return new UserCountConsumer(fragment);
  }

  @Override
  public void call(Object userCount) {
    fragment.showCount((UserCount) userCount);
  }
}
