/*
 * Thin wrappers over android.util.Log at info, debug and error levels. String.valueOf turns a null
 * message into the text "null" before it reaches Log.
 */
package com.syvodor.www.app.util;

import android.util.Log;

public class LogUtil {

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
