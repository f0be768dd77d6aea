/*
 * Positive-button handler of the forced update dialog. It starts UpdateVersionService with the APK
 * URL in EXTRA_TEXT and, for an Activity context, then finishes the activity and kills the app
 * process. Without storage write permission on M and later, it instead shows a permission prompt.
 * That prompt's cancel and settings buttons, CancelExitListener and SettingsExitListener, read
 * context from this instance and end the app in the same way.
 */
package com.syvodor.www.app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.support.v4.app.ActivityCompat;

import com.syvodor.www.app.R;
import com.syvodor.www.app.service.UpdateVersionService;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
        /**
         * Package-private so that the exit listeners can reach the context through their owner.
         */
        final Context context;
        final String   apkUrl;

        UpdateConfirmListener(Context context, String apkUrl) {
            this.context = context;
            this.apkUrl = apkUrl;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Passing this lets both buttons of the prompt use the same context to finish the
                // app.
                PermissionDialogs.showPermissionDialog(context, context.getString(R.string.permission_external_storage),
                        new CancelExitListener(this), new SettingsExitListener(this));
            } else {
                Intent intent = new Intent(context, UpdateVersionService.class);
                intent.putExtra(Intent.EXTRA_TEXT, apkUrl);
                context.startService(intent);
                // With a non-Activity context the app keeps running after the service is started.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                    Process.killProcess(Process.myPid());
                }
            }
        }
    }
