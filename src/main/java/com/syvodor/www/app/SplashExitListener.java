/*
 * Dialog button listener that cancels the dialog and then finishes SplashActivity, closing the
 * splash screen.
 */
package com.syvodor.www.app;

import android.content.DialogInterface;

class SplashExitListener implements DialogInterface.OnClickListener {

  final SplashActivity activity;

  SplashExitListener(SplashActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
    activity.finish();
  }
}
