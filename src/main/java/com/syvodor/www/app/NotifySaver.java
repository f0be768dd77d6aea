package com.syvodor.www.app;

import com.syvodor.www.app.common.db.Notify;
import com.syvodor.www.app.http.ApiClient;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * Stores a displayed push as unread, tagged with the user id read at display time.
 */
class NotifySaver implements Action1 {

  final PushMessageHandler handler;
  final String userId;

  NotifySaver(PushMessageHandler handler, String userId) {
    this.handler = handler;
    this.userId = userId;
  }

  @Override public void call(Object o) {
    saveMessageNotify((UMessage) o);
  }

  /**
   * Saves by msg_id, so a message shown twice keeps one record. NotifyMapper later finds this
   * record by msg_id on click.
   */
  public void saveMessageNotify(UMessage msg) {
    handler.application.getNotifyDao()
        .save(new Notify(msg.msg_id, msg.display_type, msg.text, msg.title,
            ApiClient.getInstance(FLHApplication.appContext).getGson().toJson(msg.extra),
            System.currentTimeMillis(), false, userId));
    // 更新是否有未读通知
    EventBus.getDefault().post(new Notify());
  }
}
