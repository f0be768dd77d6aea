// Stand-in for the Alibaba Baichuan trade SDK 3.x (not served by any public registry): only the members the app calls.
package com.alibaba.baichuan.android.trade.adapter.login;

import android.app.Activity;

import com.ali.auth.third.login.callback.LogoutCallback;

public class AlibcLogin {

    private static final AlibcLogin INSTANCE = new AlibcLogin();

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    /** The stand-in never opens a Taobao session, so there is none to end: logout succeeds at once. */
    public void logout(Activity activity, LogoutCallback callback) {
        callback.onSuccess();
    }
}
