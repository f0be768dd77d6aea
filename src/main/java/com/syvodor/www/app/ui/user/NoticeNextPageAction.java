/*
 * Passes each emitted Long to NoticeActivity.loadNextPage. Any item that is not a Long throws
 * ClassCastException inside call.
 */
package com.syvodor.www.app.ui.user;

final class NoticeNextPageAction implements rx.functions.Action1 {

  private final NoticeActivity activity;

  private NoticeNextPageAction(NoticeActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(NoticeActivity activity) {
    return new NoticeNextPageAction(activity);
  }

  @Override
  public void call(Object o) {
    activity.loadNextPage((Long) o);
  }

}
