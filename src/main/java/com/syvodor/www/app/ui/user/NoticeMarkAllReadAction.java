/*
 * Forwards each click emission to NoticeActivity's mark-all-read handler. It is built only through
 * create, and items must be null or Void.
 */
package com.syvodor.www.app.ui.user;

final class NoticeMarkAllReadAction implements rx.functions.Action1 {

  private final NoticeActivity activity;

  private NoticeMarkAllReadAction(NoticeActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(NoticeActivity activity) {
    return new NoticeMarkAllReadAction(activity);
  }

  @Override
  public void call(Object o) {
    activity.onMarkAllReadClick((Void) o);
  }

}
