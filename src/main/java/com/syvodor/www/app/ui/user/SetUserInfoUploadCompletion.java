package com.syvodor.www.app.ui.user;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class SetUserInfoUploadCompletion implements UpCompletionHandler {
  final SetUserInfoActivity activity;

  final String value;

  final String key;

  SetUserInfoUploadCompletion(SetUserInfoActivity activity, String key, String value) {
    this.activity = activity;
    this.key = key;
    this.value = value;
  }

  /**
   * On success it saves value + s under key, e.g. "base/" + "abc.jpg" gives "base/abc.jpg". A null
   * or failed info only hides the dialog.
   */
  @Override public void complete(String s, ResponseInfo info, JSONObject jsonObject) {
    if (info != null) {
      if (info.isOK()) {
        activity.saveUserInfo(key, value + s);
      } else {
        activity.dismissLoadingDialog();
      }
    } else {
      activity.dismissLoadingDialog();
    }
  }
}
