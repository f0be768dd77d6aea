/*
 * Confirm button of the dialog that handleResult shows for a link outside the allowed domain. It
 * keeps the decoded Result it was built with and, on click, passes that text as a URI to an
 * ACTION_VIEW intent, so the system picks the app that opens it.
 */
package com.syvodor.www.app.third.zxing;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.Result;

class ReleaseOpenLinkListener implements DialogInterface.OnClickListener {
  final CaptureActivity activity;
  final Result result;

  ReleaseOpenLinkListener(CaptureActivity activity, Result result) {
    this.activity = activity;
    this.result = result;
  }

  @SuppressWarnings("unused")
  @Override
  public void onClick(DialogInterface dialog, int which) {
    Uri uri = Uri.parse(result.getText());
    Intent openLink = new Intent(Intent.ACTION_VIEW, uri);
    activity.startActivity(openLink);
  }
}
