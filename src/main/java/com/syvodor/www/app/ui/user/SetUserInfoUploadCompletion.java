package com.syvodor.www.app.ui.user;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class SetUserInfoUploadCompletion implements UpCompletionHandler {
  final SetUserInfoActivity activity;

  final String urlPrefix;

  final String nickname;

  SetUserInfoUploadCompletion(SetUserInfoActivity activity, String nickname, String urlPrefix) {
    this.activity = activity;
    this.nickname = nickname;
    this.urlPrefix = urlPrefix;
  }

  /**
   * On success it saves nickname with the avatar urlPrefix + key, e.g. "base/" + "abc.jpg" gives "base/abc.jpg". A null
   * or failed info only hides the dialog.
   */
  @Override public void complete(String key, ResponseInfo info, JSONObject jsonObject) {
    if (info != null) {
      if (info.isOK()) {
        activity.saveUserInfo(nickname, urlPrefix + key);
      } else {
        activity.dismissLoadingDialog();
      }
    } else {
      activity.dismissLoadingDialog();
    }
  }
}
