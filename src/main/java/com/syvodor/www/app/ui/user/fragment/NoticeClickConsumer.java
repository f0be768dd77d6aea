package com.syvodor.www.app.ui.user.fragment;

final class NoticeClickConsumer implements rx.c.c {
  private final UserFragment fragment;

  private NoticeClickConsumer(UserFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.c.c create(UserFragment fragment) {
    return new NoticeClickConsumer(fragment);
  }

  @Override
  public void call(Object arg0) {
    fragment.onNoticeClick((Void) arg0);
  }
}
