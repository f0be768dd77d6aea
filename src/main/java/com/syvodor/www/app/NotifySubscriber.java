/*
 * Ends the click pipeline. It writes the read Notify from NotifyMapper back with update, then
 * posts an empty Notify on EventBus so the unread state refreshes; errors are dropped.
 */
package com.syvodor.www.app;

import com.syvodor.www.app.common.db.Notify;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

class NotifySubscriber extends Subscriber {

  final PushClickHandler handler;

  NotifySubscriber(PushClickHandler handler) {
    this.handler = handler;
  }

  @Override public void onNext(Object o) {
    saveNotify((Notify) o);
  }

  @Override public void onCompleted() {

  }

  @Override public void onError(Throwable e) {

  }

  //保存到数据库
  public void saveNotify(Notify notify) {
    handler.application.getNotifyDao().update(notify);
    // 更新是否有未读通知
    EventBus.getDefault().post(new Notify());
  }
}
