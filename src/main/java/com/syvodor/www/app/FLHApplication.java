package com.syvodor.www.app;

import android.app.Application;
import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.syvodor.www.app.http.ApiClient;
import com.syvodor.www.app.util.CrashHandler;

public class FLHApplication extends Application {

    public static Context appContext;
    private static FLHApplication instance;
    private LocationClient locationService;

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
        AlibcTradeSDK.asyncInit(this, new TradeInitCallback(this));
    }

    public ApiClient getApiClient() {
        return ApiClient.getInstance(this);
    }

    public LocationClient getLocationService() {
        if (locationService == null) {
            LocationClientOption option = new LocationClientOption();
            option.setIsNeedAddress(true);
            locationService = new LocationClient(this);
            locationService.setLocOption(option);
        }
        return locationService;
    }
}
