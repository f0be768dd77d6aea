/*
 * Cancel button of the confirm dialog in handleResult's STABLE branch for links that fail its host
 * check; it posts restart_preview so scanning resumes.
 */
package com.syvodor.www.app.third.zxing;

import android.content.DialogInterface;

import com.syvodor.www.app.R;

class StableCancelListener implements DialogInterface.OnClickListener {
  final CaptureActivity activity;

  StableCancelListener(CaptureActivity activity) {
    this.activity = activity;
  }

  @SuppressWarnings("unused")
  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.previewHandler.sendEmptyMessage(R.id.restart_preview);
  }
}
