/*
 * A stand-in for Umeng Share's UMShareAPI: the Umeng Share SDK and WeChat cannot be had here.
 * It authorises nothing by itself. A request waits until a run or test hands it WeChat's answer
 * (answer: the user agreed, with the fields WeChat returns; cancel; fail), which then goes to the
 * request's listener as the SDK would pass it. A platform the app has not set up fails at once.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;

    private final Context appContext;
    private SHARE_MEDIA platform;
    private int action;
    private UMAuthListener listener;

    private UMShareAPI(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new UMShareAPI(context.getApplicationContext());
        }
        return instance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        request(platform, UMAuthListener.ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        request(platform, UMAuthListener.ACTION_GET_PROFILE, listener);
    }

    // WeChat answers through its own entry screen, not through activity results.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void request(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        if (!PlatformConfig.appIds.containsKey(platform)) {
            listener.onError(platform, action, new IllegalStateException(platform + " is not set up"));
            return;
        }
        // Nothing is sent to WeChat. Only one request waits at a time, so a second request before
        // an answer replaces the first, and the first listener is then never called.
        this.platform = platform;
        this.action = action;
        this.listener = listener;
    }

    public void answer(Map<String, String> data) {
        take().onComplete(platform, action, new HashMap<>(data));
    }

    public void cancel() {
        take().onCancel(platform, action);
    }

    public void fail(Throwable t) {
        take().onError(platform, action, t);
    }

    private UMAuthListener take() {
        UMAuthListener pending = listener;
        if (pending == null) {
            throw new IllegalStateException("no WeChat request is waiting");
        }
        listener = null;
        return pending;
    }
}
