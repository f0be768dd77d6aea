// Stand-in for the Alibaba Baichuan trade SDK 3.x (not served by any public registry): only the members the app calls.
package com.alibaba.baichuan.android.trade;

import android.content.Context;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {

    static boolean initialized;

    /** There is no trade service to reach: init succeeds at once. */
    public static void asyncInit(Context context, AlibcTradeInitCallback callback) {
        initialized = true;
        // The callback runs before asyncInit returns, on the calling thread, whereas the Baichuan
        // SDK finishes its init later.
        callback.onSuccess();
    }

    /** A page's SDK resources are released here; the stand-in holds none, and the app-wide init stays for later pages. */
    public static void destory() {
    }
}
