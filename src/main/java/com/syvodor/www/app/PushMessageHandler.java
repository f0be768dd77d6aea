/*
 * Builds the notification shown for each incoming push message. When a user is logged in, it also
 * saves the message in the background through NotifySaver on the io scheduler, tagged with the
 * current user id. The notification itself is built on the calling thread and returned without
 * waiting for the save.
 */
package com.syvodor.www.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.syvodor.www.app.util.PrefUtil;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 自定义通知栏
 */
class PushMessageHandler extends UmengMessageHandler {

  final FLHApplication application;

  PushMessageHandler(FLHApplication application) {
    this.application = application;
  }

  @Override public Notification getNotification(Context context, UMessage msg) {
    // 展示通知
    String userId = PrefUtil.getString(AppConstants.USER_ID_KEY);
    String token = PrefUtil.getString(AppConstants.TOKEN_KEY);
    if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
      // 保存收到的通知到本地
      Observable.just(msg).subscribeOn(Schedulers.io()).subscribe(new NotifySaver(this, userId));
    }
    // Builds a high-priority, auto-cancelling notification with default sound, vibration and
    // lights, using the message's title and text. Its full-screen intent opens SplashActivity, and
    // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0.
    return new NotificationCompat.Builder(context).setAutoCancel(true).setPriority(Notification.PRIORITY_HIGH).setDefaults(Notification.DEFAULT_ALL).setTicker(msg.title).setContentTitle(msg.title).setContentText(msg.text).setStyle(
        new NotificationCompat.BigTextStyle().bigText(msg.text)).setSmallIcon(R.drawable.ic_small_launcher).setLargeIcon(BitmapFactory.decodeResource(
        context.getResources(), R.mipmap.ic_launcher)).setFullScreenIntent(
        PendingIntent.getActivity(context, 0, new Intent(context, SplashActivity.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE), true).setColor(
        Color.parseColor("#e8363d")).setWhen(System.currentTimeMillis()).build();
  }
}
