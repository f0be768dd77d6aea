/*
 * Handles the reply to a version check on SettingActivity. onNext compares the server's version
 * with the installed one and opens the forced or the optional update dialog, or shows an
 * already-latest toast. onCompleted and onError both close the loading dialog, and onError also
 * shows the exception toast.
 */
package com.syvodor.www.app.ui.user;

import com.syvodor.www.app.bean.UpdateVersion;
import com.syvodor.www.app.util.AppInfoUtil;
import com.syvodor.www.app.util.PermissionDialogs;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

class SettingUpdateSubscriber extends Subscriber<Object> {
  final SettingActivity activity;

  SettingUpdateSubscriber(SettingActivity activity) {
    this.activity = activity;
  }

  @Override public void onNext(Object obj) {
    handleVersion((UpdateVersion) obj);
  }

  @Override public void onCompleted() {
    activity.dismissLoadingDialog();
  }

  @Override public void onError(Throwable e) {
    activity.dismissLoadingDialog();
    activity.showExceptionToast();
  }

  public void handleVersion(UpdateVersion t) {
    try {
      // A non-zero errcode skips every branch, so the user sees no toast or dialog.
      if (t.getErrcode() == 0) {
        // Only the first entry of getValues is read; its value must be a JSON object string.
        JSONObject jsobj = new JSONObject(t.getValues().get(0).getValue());
        if (jsobj.has("version")) {
          // getString and getBoolean throw JSONException when a key is missing; it is caught below
          // and only printed.
          String downloadUrl = jsobj.getString("download");
          boolean mustUpgrade = jsobj.getBoolean("upgrade");
          // Compared part by part as numbers, so "1.10.0" is newer than "1.9.0".
          if (AppInfoUtil.isNewerVersion(jsobj.getString("version"), AppInfoUtil.getVersionName(activity))) {
            //弹出升级对话框
            if (mustUpgrade) {
              PermissionDialogs.showForcedUpdateDialog(activity, downloadUrl);
            } else {
              PermissionDialogs.showUpdateDialog(activity, downloadUrl);
            }
          } else {
            activity.showToast("已是最新版本");
          }
        } else {
          activity.showToast("已是最新版本");
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
