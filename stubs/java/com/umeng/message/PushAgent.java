// A stand-in for Umeng Push's PushAgent (com.umeng.sdk:push 4.2.0). The real SDK cannot run here: its
// classes fail the JVM's bytecode verifier, it needs its native libraries and Umeng's push servers.
// This one keeps the app-side contract: register() hands out a device token, aliases are recorded
// per type, and deliver()/click() play the part of the push channel for a message the caller gives.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> aliases = new HashMap<>();
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.clickHandler = handler;
    }

    /** Hands out this device's token (kept across starts) to the callback on the main thread. */
    public void register(final IUmengRegisterCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", null);
        // Unlike the real SDK, which gets its token from Umeng's servers, this one makes a random
        // UUID without dashes (32 hex characters) once and keeps it in the umeng_push preferences,
        // so onFailure is never called.
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).apply();
        }
        final String deviceToken = token;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceToken);
            }
        });
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        // Unlike the real SDK, which sends aliases to Umeng's servers, this keeps them only in
        // this instance's map, one per type, with a later alias replacing the earlier one; the
        // callback always gets success at once.
        aliases.put(type, alias);
        callback.onMessage(true, "");
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        boolean removed = alias.equals(aliases.get(type));
        if (removed) {
            aliases.remove(type);
        }
        callback.onMessage(removed, "");
    }

    public String getAlias(String type) {
        return aliases.get(type);
    }

    /** A message arriving: the handler builds the notification, which is then shown. */
    public void deliver(UMessage msg) {
        Notification notification = messageHandler.getNotification(context, msg);
        if (notification != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify(msg.msg_id.hashCode(), notification);
        }
    }

    /** A tap on a shown message, dispatched on its after_open action. */
    public void click(UMessage msg) {
        if (UMessage.NOTIFICATION_GO_URL.equals(msg.after_open)) {
            clickHandler.openUrl(context, msg);
        } else if (UMessage.NOTIFICATION_GO_ACTIVITY.equals(msg.after_open)) {
            clickHandler.openActivity(context, msg);
        } else if (UMessage.NOTIFICATION_GO_CUSTOM.equals(msg.after_open)) {
            clickHandler.dealWithCustomAction(context, msg);
        } else {
            clickHandler.launchApp(context, msg);
        }
    }
}
