/*
 * Click handler that opens the system application settings screen from the stored context; the
 * intent has no FLAG_ACTIVITY_NEW_TASK, so the context is expected to be an Activity.
 */
package com.syvodor.www.app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class SettingsClickListener implements DialogInterface.OnClickListener {
    final Context context;

    SettingsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
        context.startActivity(intent);
    }
}
