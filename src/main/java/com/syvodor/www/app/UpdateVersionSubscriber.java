/*
 * Handles the update-check response for MainActivity. On errcode 0 it parses the first value as
 * JSON. If that JSON has a version newer than the installed version name, it shows a forced or
 * optional update dialog depending on the upgrade flag. Malformed JSON is printed and skipped, and
 * stream errors are ignored.
 */
package com.syvodor.www.app;

import com.syvodor.www.app.bean.UpdateVersion;
import com.syvodor.www.app.util.AppInfoUtil;
import com.syvodor.www.app.util.PermissionDialogs;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

class UpdateVersionSubscriber extends Subscriber {
    final MainActivity activity;

    UpdateVersionSubscriber(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleVersion((UpdateVersion) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    public void handleVersion(UpdateVersion bean) {
        try {
            if (bean.getErrcode() == 0) {
                // get(0) needs a non-empty values list. Once "version" is present, the "download"
                // and "upgrade" keys must also exist, or getString and getBoolean throw
                // JSONException.
                JSONObject jsonObj = new JSONObject(bean.getValues().get(0).getValue());
                if (jsonObj.has("version")) {
                    String downloadUrl = jsonObj.getString("download");
                    boolean updateSwitch = jsonObj.getBoolean("upgrade");
                    String newVersion = jsonObj.getString("version");

                    // Compared part by part as numbers, so "1.10" is newer than "1.9".
                    if (AppInfoUtil.isNewerVersion(newVersion, AppInfoUtil.getVersionName(activity))) {
                        if (updateSwitch) {
                            PermissionDialogs.showForcedUpdateDialog(activity, downloadUrl);
                        } else {
                            PermissionDialogs.showUpdateDialog(activity, downloadUrl);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
