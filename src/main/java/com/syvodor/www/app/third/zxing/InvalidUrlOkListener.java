/*
 * OK button of the dialog that handleResult shows for text without "http"; it posts
 * restart_preview to the activity's previewHandler so scanning resumes.
 */
package com.syvodor.www.app.third.zxing;

import android.content.DialogInterface;

import com.syvodor.www.app.R;

class InvalidUrlOkListener implements DialogInterface.OnClickListener {
  final CaptureActivity activity;

  InvalidUrlOkListener(CaptureActivity activity) {
    this.activity = activity;
  }

  @SuppressWarnings("unused")
  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.previewHandler.sendEmptyMessage(R.id.restart_preview);
  }
}
