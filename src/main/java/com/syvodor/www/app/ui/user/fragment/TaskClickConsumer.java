package com.syvodor.www.app.ui.user.fragment;

final class TaskClickConsumer implements rx.c.c {
  private final UserFragment fragment;

  private TaskClickConsumer(UserFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.c.c create(UserFragment fragment) {
    return new TaskClickConsumer(fragment);
  }

  @Override
  public void call(Object arg0) {
    fragment.onTaskClick((Void) arg0);
  }
}
