/*
 * Handles taps on push notifications for the launch, URL, activity and custom actions. When the
 * stored user id or token is empty, it opens the sign-in screen and passes the message along as a
 * Notify extra. Otherwise it opens the message's url in NotifyWebActivity or launches the app.
 * Then, on the io scheduler, NotifyMapper loads or creates the Notify record and marks it read,
 * and NotifySubscriber saves it.
 */
package com.syvodor.www.app;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvodor.www.app.common.NotifyWebActivity;
import com.syvodor.www.app.common.db.Notify;
import com.syvodor.www.app.http.ApiClient;
import com.syvodor.www.app.ui.user.SignInActivity;
import com.syvodor.www.app.util.PrefUtil;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 通知被点击时的回调
 */
class PushClickHandler extends UmengNotificationClickHandler {

    final FLHApplication application;

    PushClickHandler(FLHApplication application) {
        this.application = application;
    }

    @Override
    public void launchApp(Context context, UMessage msg) {
        handleClick(context, msg);
    }

    @Override public void openUrl(Context context, UMessage msg) {
        // The base handling runs first, followed by the same login check and record keeping as
        // launchApp; launchApp skips the base call.
        super.openUrl(context, msg);
        handleClick(context, msg);
    }

    @Override public void openActivity(Context context, UMessage msg) {
        super.openActivity(context, msg);
        handleClick(context, msg);
    }

    @Override public void dealWithCustomAction(Context context, UMessage msg) {
        super.dealWithCustomAction(context, msg);
        handleClick(context, msg);
    }

    private void handleClick(Context context, UMessage msg) {
        // 保存收到的通知到本地
        String userId = PrefUtil.getString(AppConstants.USER_ID_KEY);
        String token = PrefUtil.getString(AppConstants.TOKEN_KEY);
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            // 未登录状态收到通知就统一跳转到登录页面
            Intent intent = new Intent(context, SignInActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This Notify is built with the constructor that takes no user id. Gson renders a null
            // extra map as the text "null", so the extra is reset to a real null in that case.
            Notify notify = new Notify(msg.msg_id, msg.display_type, msg.text, msg.title,
                    ApiClient.getInstance(FLHApplication.appContext).getGson().toJson(msg.extra), System.currentTimeMillis(), false);
            if (null == msg.extra) {
                notify.setExtra(null);
            }
            intent.putExtra(AppConstants.NOTIFY_EXTRA_KEY, notify);
            context.startActivity(intent);
        } else {
            openUrlOrLaunch(context, msg);
            // The screen opens first, on the caller's thread. The lookup, insert and update run on
            // the io scheduler, so the record may be marked read after the screen is already
            // showing.
            Observable.just(msg)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .map(new NotifyMapper(this, msg))
                    .subscribe(new NotifySubscriber(this));
        }
    }

    /**
     * 通知带有网页地址时打开网页，否则打开应用
     */
    private void openUrlOrLaunch(Context context, UMessage msg) {
        // 打开网页
        if (null != msg.extra && msg.extra.containsKey("url")) {
            String url = msg.extra.get("url");
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(context, NotifyWebActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_TEXT, url);
                context.startActivity(intent);
            }
        } else {
            // 默认点击打开应用
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            if (null != intent) {
                intent.setPackage(null);
                context.startActivity(intent);
            }
        }
    }
}
