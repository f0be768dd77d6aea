package com.syvodor.www.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.syvodor.www.app.bean.ExitLogin;
import com.syvodor.www.app.common.db.NotifyManager;
import com.syvodor.www.app.http.ApiClient;
import com.syvodor.www.app.util.CrashHandler;
import com.syvodor.www.app.util.PrefUtil;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;
import com.umeng.socialize.PlatformConfig;

public class FLHApplication extends Application {

    public static Context appContext;
    private static FLHApplication instance;
    private LocationClient locationService;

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
        pushAgent.setNotificationClickHandler(new PushClickHandler(this));
        pushAgent.register(new PushRegisterCallback(this));
        // CrashHandler is to be installed once per process.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            CrashHandler.getInstance().init(this);
        }
        PlatformConfig.setWeixin(getString(R.string.wechat_app_id), getString(R.string.wechat_app_secret));
        AlibcTradeSDK.asyncInit(this, new TradeInitCallback(this));
    }

    /** Signed in when both the user id and the token are stored. */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(PrefUtil.getString(AppConstants.USER_ID_KEY))
                && !TextUtils.isEmpty(PrefUtil.getString(AppConstants.TOKEN_KEY));
    }

    /** Clears the signed-in state and tells the web pages to drop their cookie. */
    public void logout(Activity activity) {
        AlibcLogin.getInstance().logout(activity, new AppLogoutCallback(this));
        getPushAgent().deleteAlias(PrefUtil.getString(AppConstants.USER_ID_KEY), AppConstants.ALIAS_TYPE, new MessageTrackCallback(this));
        PrefUtil.remove(AppConstants.TOKEN_KEY);
        PrefUtil.remove(AppConstants.USER_ID_KEY);
        PrefUtil.remove("headUrl");
        PrefUtil.remove("nickName");
        PrefUtil.remove("phone");
        EventBus.getDefault().post(new ExitLogin());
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
