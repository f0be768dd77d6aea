/*
 * Closes the capture screen when the camera error dialog built by showCameraError is cancelled
 * rather than confirmed.
 */
package com.syvodor.www.app.third.zxing;

import android.content.DialogInterface;

class ExitOnCancelListener implements DialogInterface.OnCancelListener {
  final CaptureActivity activity;

  ExitOnCancelListener(CaptureActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    activity.finish();
  }
}
