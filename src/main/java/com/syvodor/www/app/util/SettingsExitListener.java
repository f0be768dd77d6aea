package com.syvodor.www.app.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

class SettingsExitListener implements DialogInterface.OnClickListener {
        final UpdateConfirmListener owner;

        SettingsExitListener(UpdateConfirmListener owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            // Settings is started before the process is killed, in a new task so that a
            // non-Activity context can start it too; such a context only cancels the dialog and
            // opens settings.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.context.startActivity(intent);
            if (owner.context instanceof Activity) {
                ((Activity) owner.context).finish();
                Process.killProcess(Process.myPid());
            }
        }
    }
