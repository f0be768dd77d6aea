/*
 * Dialog button listener that sends a click on any button, whichever one it was, to the activity's
 * back handling.
 */
package com.syvodor.www.app.ui.home;

import android.content.DialogInterface;

class BackClickListener implements DialogInterface.OnClickListener{
    final BusinessGoodsActivity activity;

    BackClickListener(final BusinessGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onBackPressed();
    }
}
