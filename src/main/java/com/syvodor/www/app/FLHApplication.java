package com.syvodor.www.app;

import android.app.Application;
import android.content.Context;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.syvodor.www.app.http.ApiClient;
import com.syvodor.www.app.util.CrashHandler;
import com.umeng.socialize.PlatformConfig;

public class FLHApplication extends Application {

    public static Context appContext;
    private static FLHApplication instance;

    public static FLHApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        // CrashHandler is to be installed once per process.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            CrashHandler.getInstance().init(this);
        }
        PlatformConfig.setWeixin(getString(R.string.wechat_app_id), getString(R.string.wechat_app_secret));
        AlibcTradeSDK.asyncInit(this, new TradeInitCallback(this));
    }

    public ApiClient getApiClient() {
        return ApiClient.getInstance(this);
    }
}
