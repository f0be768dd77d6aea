/*
 * Static wrapper over one private SharedPreferences file named FLHAPP, fetched from the
 * application instance on every call. Getters return a fixed default for an absent key: empty
 * string, false, 0 or 0L. The OrDefault variants take the caller's default instead. Writers use
 * apply, so the in-memory value changes at once while the disk write happens in the background.
 */
package com.syvodor.www.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvodor.www.app.FLHApplication;

public class PrefUtil {

    public static SharedPreferences getPreferences() {
        return FLHApplication.getInstance().getSharedPreferences("FLHAPP", Context.MODE_PRIVATE);

    }

    public static String getString(String key) {
        return getPreferences().getString(key, "");
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public static boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return getPreferences().getInt(key,0);
    }


    public static int getIntOrDefault(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return getPreferences().getLong(key, 0);
    }

    public static void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }

    /**
     * Removes every key in the file, including the userId that FirstLoginFunc reads.
     */
    public static void clear() {
        getPreferences().edit().clear().apply();
    }


}
