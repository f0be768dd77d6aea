/*
 * Closes the capture screen when the OK button of the camera error dialog from showCameraError is
 * pressed.
 */
package com.syvodor.www.app.third.zxing;

import android.content.DialogInterface;

class ExitOnOkListener implements DialogInterface.OnClickListener {
  final CaptureActivity activity;

  ExitOnOkListener(CaptureActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }
}
