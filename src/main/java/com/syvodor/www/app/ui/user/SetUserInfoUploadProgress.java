/*
 * Receives Qiniu upload progress reports for SetUserInfoActivity and discards them.
 */
package com.syvodor.www.app.ui.user;

import com.qiniu.android.storage.UpProgressHandler;

class SetUserInfoUploadProgress implements UpProgressHandler {
  final SetUserInfoActivity activity;

  SetUserInfoUploadProgress(SetUserInfoActivity activity) {
    this.activity = activity;
  }

  @Override public void progress(String s, double v) {

  }
}
