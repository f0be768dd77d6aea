/*
 * Builds and immediately shows AlertDialogs for permission prompts, optional and forced app
 * updates, and confirmations. All of them are non-cancelable except in the variant that takes
 * cancelable. The update buttons hand off to UpdateClickListener or UpdateConfirmListener. Those
 * check the storage permission, start the download service, and come back to the permission
 * prompts here when the permission is missing. Each method needs a context that can host a dialog
 * and returns nothing.
 */
package com.syvodor.www.app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.syvodor.www.app.R;

public class PermissionDialogs {

    public static void showPermissionDialog(final Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle("权限申请");
        builder.setMessage(message);
        // A null listener still closes the dialog on tap, since AlertDialog buttons dismiss after
        // their listener runs.
        builder.setNegativeButton(context.getString(R.string.action_cancel), null);
        // Opens the system application settings screen through SettingsClickListener, which keeps
        // the context to start it.
        builder.setPositiveButton(context.getString(R.string.action_setting), new SettingsClickListener(context));
        builder.show();
    }

    /**
     * Same dialog with caller-supplied handlers; the forced update flow passes handlers that end
     * the app on either button.
     */
    public static void showPermissionDialog(final Context context, String message,
                                            DialogInterface.OnClickListener cancelListener,
                                            DialogInterface.OnClickListener settingsListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle("权限申请");
        builder.setMessage(message);
        builder.setNegativeButton(context.getString(R.string.action_cancel), cancelListener);
        builder.setPositiveButton(context.getString(R.string.action_setting), settingsListener);
        builder.show();
    }

    /**
     * Optional update: cancel only closes the dialog, while update either starts the download or
     * first asks for storage permission.
     */
    public static void showUpdateDialog(final Context context, final String apkUrl) {
        new AlertDialog.Builder(context)
                .setTitle("应用更新")
                .setMessage("有新的App更新，快来抢先体验!")
                .setCancelable(false)
                .setNegativeButton("取消", new CancelClickListener())
                .setPositiveButton("立即更新", new UpdateClickListener(context, apkUrl))
                .show();
    }

    /**
     * Forced update: there is no negative button and BackKeyListener consumes back, so the dialog
     * can only be left through the update button.
     */
    public static void showForcedUpdateDialog(final Context context, final String apkUrl) {
        new AlertDialog.Builder(context)
                .setTitle("应用更新")
                .setMessage("有新的App更新，快来抢先体验")
                .setCancelable(false)
                .setPositiveButton("立即更新", new UpdateConfirmListener(context, apkUrl))
                .setOnKeyListener(new BackKeyListener())
                .show();
    }

    /**
     * @param cancelListener 为空的表示采取默认的listener
     */
    public static void showConfirmDialog(final Context context, String message,
                                         DialogInterface.OnClickListener listener,
                                         DialogInterface.OnClickListener cancelListener) {
        // A null cancelListener is replaced by DismissClickListener; a null listener makes the
        // positive button simply close the dialog.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", cancelListener == null ? new DismissClickListener() : cancelListener)
                .show();
    }

    public static void showConfirmDialog(final Context context, String message,
                                         DialogInterface.OnClickListener listener) {
        // Single-button variant; a null listener becomes an empty ConfirmClickListener.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", listener == null ? new ConfirmClickListener() : listener)
                .show();
    }

    public static void showConfirmDialog(final Context context, String message,
                                         DialogInterface.OnClickListener listener,
                                         boolean cancelable, final DialogInterface.OnKeyListener keyListener) {
        // With a null keyListener, IgnoreKeyListener consumes nothing, so back cancels the dialog
        // when cancelable is true and does nothing when it is false.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setOnKeyListener(keyListener == null ? new IgnoreKeyListener() :
                                keyListener
                )
                .setPositiveButton("确定", listener == null ? new DefaultConfirmClickListener() : listener)
                .show();
    }
}
