/*
 * Rx map step for a clicked notification. It finds the Notify record by msg_id, inserting a new
 * unread record with the current user id if none exists, then marks it read for NotifySubscriber
 * to update.
 */
package com.syvodor.www.app;

import com.syvodor.www.app.common.db.Notify;
import com.syvodor.www.app.http.ApiClient;
import com.syvodor.www.app.util.PrefUtil;
import com.umeng.message.entity.UMessage;

import rx.functions.Func1;

class NotifyMapper implements Func1 {

  final PushClickHandler handler;
  final UMessage msg;

  NotifyMapper(PushClickHandler handler, UMessage msg) {
    this.handler = handler;
    this.msg = msg;
  }

  @Override public Object call(Object o) {
    return loadOrCreateNotify((UMessage) o);
  }

  public Notify loadOrCreateNotify(UMessage message) {
    Notify notify = handler.application.getNotifyDao().findByMsgId(msg.msg_id);
    if (null == notify) {
      notify = new Notify(msg.msg_id, msg.display_type, msg.text, msg.title,
          ApiClient.getInstance(FLHApplication.appContext).getGson().toJson(msg.extra),
          System.currentTimeMillis(), false, PrefUtil.getString(AppConstants.USER_ID_KEY));
      handler.application.getNotifyDao().insert(notify);
    }
    // setRead only changes the object in memory; the database row is written later by
    // NotifySubscriber's update.
    notify.setRead(true);
    return notify;
  }
}
