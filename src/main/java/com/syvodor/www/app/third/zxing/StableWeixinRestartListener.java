/*
 * Button of the dialog in handleResult's STABLE branch for text containing "weixin"; a click only
 * posts restart_preview so scanning resumes, and nothing is opened.
 */
package com.syvodor.www.app.third.zxing;

import android.content.DialogInterface;

import com.syvodor.www.app.R;

class StableWeixinRestartListener implements DialogInterface.OnClickListener {
  final CaptureActivity activity;

  StableWeixinRestartListener(CaptureActivity activity) {
    this.activity = activity;
  }

  @SuppressWarnings("unused")
  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.previewHandler.sendEmptyMessage(R.id.restart_preview);
  }
}
