/*
 * Dialog key listener that turns the back key into dismissing the dialog and then going back in
 * the activity.
 */
package com.syvodor.www.app.ui.home;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener{
    final BusinessGoodsActivity activity;

    BackKeyListener(final BusinessGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean result = false;
        // The match is on the key code alone, not on the event's action. Returning true marks the
        // event consumed, and any other key returns false so the dialog keeps its own handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            dialog.dismiss();
            activity.onBackPressed();
            result = true;
        }
        return result;
    }
}
