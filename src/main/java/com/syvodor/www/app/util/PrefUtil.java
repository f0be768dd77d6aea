package com.syvodor.www.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvodor.www.app.FLHApplication;

public class PrefUtil {

    public static SharedPreferences getPreferences() {
        return FLHApplication.getInstance().getSharedPreferences("FLHAPP", Context.MODE_PRIVATE);

    }

    public static String getString2(String key) {
        return getPreferences().getString(key, "");
    }

    public static void putString2(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean2(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public static boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static void putBoolean2(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static int getInt2(String key) {
        return getPreferences().getInt(key,0);
    }


    public static int getIntOrDefault(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public static void putInt2(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static long getLong2(String key) {
        return getPreferences().getLong(key, 0);
    }

    public static void putLong2(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static void remove2(String key) {
        getPreferences().edit().remove(key).apply();
    }

    public static void clear2() {
        getPreferences().edit().clear().apply();
    }


}
