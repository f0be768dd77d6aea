/*
 * Positive-button handler of the optional update dialog. On Android M and later without storage
 * write permission it shows the permission prompt that leads to settings instead of downloading.
 * Otherwise it starts UpdateVersionService with the APK URL in the EXTRA_TEXT extra.
 */
package com.syvodor.www.app.util;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.syvodor.www.app.R;
import com.syvodor.www.app.service.UpdateVersionService;

final class UpdateClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final String apkUrl;

    UpdateClickListener(Context context, String apkUrl) {
        this.context = context;
        this.apkUrl = apkUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Below M the permission is granted at install time, so the runtime check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            PermissionDialogs.showPermissionDialog(context, context.getString(R.string.permission_external_storage));
        } else {
            Intent intent = new Intent(context, UpdateVersionService.class);
            intent.putExtra(Intent.EXTRA_TEXT, apkUrl);
            context.startService(intent);
        }
    }
}
