package com.syvodor.www.app;

import android.app.Application;
import android.content.Context;

import com.syvodor.www.app.common.db.NotifyManager;
import com.syvodor.www.app.util.CrashHandler;
import com.umeng.message.PushAgent;

public class FLHApplication extends Application {

    public static Context appContext;
    private static FLHApplication instance;

    public static FLHApplication getInstance() {
        return instance;
    }

    private PushAgent pushAgent;

    public PushAgent getPushAgent() {
        return pushAgent;
    }

    public NotifyManager getNotifyDao() {
        return NotifyManager.getInstance(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        pushAgent = PushAgent.getInstance(this);
        pushAgent.setMessageHandler(new PushMessageHandler(this));
        pushAgent.register(new PushRegisterCallback(this));
        CrashHandler.getInstance().init(this);
    }
}
