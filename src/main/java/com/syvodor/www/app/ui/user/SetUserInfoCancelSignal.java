/*
 * Makes the activity's uploading flag the Qiniu upload's cancel state, so the upload reads as
 * cancelled whenever that flag is true.
 */
package com.syvodor.www.app.ui.user;

import com.qiniu.android.storage.UpCancellationSignal;

class SetUserInfoCancelSignal implements UpCancellationSignal {
  final SetUserInfoActivity activity;

  SetUserInfoCancelSignal(SetUserInfoActivity activity) {
    this.activity = activity;
  }

  @Override public boolean isCancelled() {
    return activity.uploading;
  }
}
