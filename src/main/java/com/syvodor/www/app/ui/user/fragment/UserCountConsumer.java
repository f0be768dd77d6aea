package com.syvodor.www.app.ui.user.fragment;

import com.syvodor.www.app.bean.UserCount;

final class UserCountConsumer implements rx.c.c {
  private final UserFragment fragment;

  private UserCountConsumer(UserFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.c.c create(UserFragment fragment) {
    return new UserCountConsumer(fragment);
  }

  @Override
  public void call(Object arg0) {
    fragment.showCount((UserCount) arg0);
  }
}
