package com.syvodor.www.app.ui.user.fragment;

final class CountErrorConsumer implements rx.c.c {
  private final UserFragment fragment;

  private CountErrorConsumer(UserFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.c.c create(UserFragment fragment) {
    return new CountErrorConsumer(fragment);
  }

  @Override
  public void call(Object arg0) {
    fragment.showError((Throwable) arg0);
  }
}
