/*
 * Button of the dialog that handleResult shows for an outside link containing "weixin"; a click
 * only posts restart_preview so scanning resumes, and nothing is opened.
 */
package com.syvodor.www.app.third.zxing;

import android.content.DialogInterface;

import com.syvodor.www.app.R;

class ReleaseWeixinRestartListener implements DialogInterface.OnClickListener {
  final CaptureActivity activity;

  ReleaseWeixinRestartListener(CaptureActivity activity) {
    this.activity = activity;
  }

  @SuppressWarnings("unused")
  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.previewHandler.sendEmptyMessage(R.id.restart_preview);
  }
}
