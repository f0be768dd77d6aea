package com.syvodor.www.app.ui.user.fragment;

import com.syvodor.www.app.bean.User;

final class UserInfoConsumer implements rx.c.c {
  private final UserFragment fragment;

  private UserInfoConsumer(UserFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.c.c create(UserFragment fragment) {
    return new UserInfoConsumer(fragment);
  }

  @Override
  public void call(Object arg0) {
    fragment.showUser((User) arg0);
  }
}
