/*
 * One shared RxJava Action1 that casts the emitted value to Throwable and hands it to
 * NoticeActivity.logLoadError.
 */
package com.syvodor.www.app.ui.user;

final class NoticeErrorAction implements rx.functions.Action1 {

  private static final NoticeErrorAction INSTANCE = new NoticeErrorAction();

  private NoticeErrorAction() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    NoticeActivity.logLoadError((Throwable) o);
  }

}
