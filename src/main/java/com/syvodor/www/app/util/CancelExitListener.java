/*
 * Cancel-button handler of the forced update's permission prompt: it cancels the dialog and, when
 * the owner's context is an Activity, finishes that activity and kills the app process.
 */
package com.syvodor.www.app.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Process;

class CancelExitListener implements DialogInterface.OnClickListener {
        final UpdateConfirmListener owner;

        CancelExitListener(UpdateConfirmListener owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            // With a non-Activity context only the dialog is cancelled and the app keeps running.
            if (owner.context instanceof Activity) {
                ((Activity) owner.context).finish();
                Process.killProcess(Process.myPid());
            }
        }
    }
