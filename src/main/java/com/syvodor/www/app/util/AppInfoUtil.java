/*
 * Reads this app's version from PackageManager, checks whether another package is installed, and
 * compares dotted version strings. Every lookup goes through getPackageInfo, which turns a missing
 * package into null.
 */
package com.syvodor.www.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfoUtil {

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        // This returns 0 when the lookup fails.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info == null ? "" : info.versionName;
    }

    /**
     * Compares dotted versions part by part as numbers, so "1.10" is newer than "1.9".
     */
    public static boolean isNewerVersion(String newVersion, String current) {
        // split takes a regex, so the dot is escaped. Each part is trimmed and parsed, and a
        // non-numeric part such as "1a" throws NumberFormatException.
        String[] newParts = newVersion.split("\\.");
        String[] currentParts = current.split("\\.");
        // Missing parts count as 0. So "1.2" against "1.2.0" is equal and returns false, while
        // "2.0" against "1.9.9" returns true at the first part.
        for (int i = 0; i < Math.max(newParts.length, currentParts.length); i++) {
            int n = i < newParts.length ? Integer.parseInt(newParts[i].trim()) : 0;
            int c = i < currentParts.length ? Integer.parseInt(currentParts[i].trim()) : 0;
            if (n != c) {
                return n > c;
            }
        }
        return false;
    }

    /**
     * Installed means PackageManager resolves the fixed package name.
     */
    public static boolean isWeChatInstalled(Context context) {
        return getPackageInfo(context, "com.tencent.mm") != null;
    }
}
