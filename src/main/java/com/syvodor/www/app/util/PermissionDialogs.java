package com.syvodor.www.app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.syvodor.www.app.R;

/**
 * These helpers return nothing, so callers never hold a reference to the dialogs.
 */
public class PermissionDialogs {

    /**
     * The cancel button gets a null listener; the settings button opens system settings through
     * SettingsClickListener.
     */
    public static void showPermissionDialog(final Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.a(false);
        builder.a("权限申请");
        builder.b(message);
        builder.b(context.getString(R.string.action_cancel), null);
        builder.a(context.getString(R.string.action_setting), new SettingsClickListener(context));
        builder.c();
    }

    public static void showPermissionDialog(final Context context, String message,
                                            DialogInterface.OnClickListener cancelListener,
                                            DialogInterface.OnClickListener settingsListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.a(false);
        builder.a("权限申请");
        builder.b(message);
        builder.b(context.getString(R.string.action_cancel), cancelListener);
        builder.a(context.getString(R.string.action_setting), settingsListener);
        builder.c();
    }

    /**
     * "立即更新" goes through UpdateClickListener, which checks storage permission before any download
     * starts.
     */
    public static void showUpdateDialog(final Context context, final String apkUrl) {
        new AlertDialog.Builder(context)
                .a("应用更新")
                .b("有新的App更新，快来抢先体验!")
                .a(false)
                .b("取消", new CancelClickListener())
                .a("立即更新", new UpdateClickListener(context, apkUrl))
                .c();
    }

    /**
     * There is no cancel button. BackKeyListener returns true only for the back key, and
     * UpdateConfirmListener exits the activity on every path.
     */
    public static void showForcedUpdateDialog(final Context context, final String apkUrl) {
        new AlertDialog.Builder(context)
                .a("应用更新")
                .b("有新的App更新，快来抢先体验")
                .a(false)
                .a("立即更新", new UpdateConfirmListener(context, apkUrl))
                .a(new BackKeyListener())
                .c();
    }

    /**
     * @param cancelListener 为空的表示采取默认的listener
     */
    public static void showConfirmDialog(final Context context, String message,
                                         DialogInterface.OnClickListener listener,
                                         DialogInterface.OnClickListener cancelListener) {
        // A null cancelListener is replaced by DismissClickListener, which dismisses the dialog.
        new AlertDialog.Builder(context)
                .b(message)
                .a(false)
                .a("确定", listener)
                .b("取消", cancelListener == null ? new DismissClickListener() : cancelListener)
                .c();
    }

    public static void showConfirmDialog(final Context context, String message,
                                         DialogInterface.OnClickListener listener) {
        // A null listener is replaced by ConfirmClickListener, which does nothing.
        new AlertDialog.Builder(context)
                .b(message)
                .a(false)
                .a("确定", listener == null ? new ConfirmClickListener() : listener)
                .c();
    }

    public static void showConfirmDialog(final Context context, String message,
                                         DialogInterface.OnClickListener listener,
                                         boolean cancelable, final DialogInterface.OnKeyListener keyListener) {
        // A null keyListener is replaced by IgnoreKeyListener, which returns false for every key;
        // cancelable is passed through unchanged.
        new AlertDialog.Builder(context)
                .b(message)
                .a(cancelable)
                .a(keyListener == null ? new IgnoreKeyListener() :
                                keyListener
                )
                .a("确定", listener == null ? new DefaultConfirmClickListener() : listener)
                .c();
    }
}
