package com.syvodor.www.app.ui.user;

final class NoticeFooterReloadAction implements rx.functions.Action1 {

  private final NoticeActivity activity;

  private NoticeFooterReloadAction(NoticeActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(NoticeActivity activity) {
    return new NoticeFooterReloadAction(activity);
  }

  @Override
  public void call(Object o) {
    activity.onFooterReloadClick((Void) o);
  }

}
