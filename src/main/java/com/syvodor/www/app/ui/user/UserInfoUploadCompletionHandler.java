/*
 * Handles the end of a Qiniu upload: on success the returned key is joined to the URL prefix,
 * saved as headUrl and sent to the activity to update the head image; on failure only the loading
 * dialog is closed.
 */
package com.syvodor.www.app.ui.user;

import com.syvodor.www.app.util.LogUtil;
import com.syvodor.www.app.util.PrefUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class UserInfoUploadCompletionHandler implements UpCompletionHandler {
    final UserInfoActivity activity;
    final String urlPrefix;

    UserInfoUploadCompletionHandler(UserInfoActivity activity, String urlPrefix) {
        this.activity = activity;
        this.urlPrefix = urlPrefix;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        if (info.isOK()) {
            LogUtil.log("", info.toString());
            // Example: prefix img/ and key a.jpg give headUrl img/a.jpg.
            PrefUtil.putString("headUrl", this.urlPrefix + key);
            this.activity.updateHeadImg(urlPrefix + key);
        } else {
            this.activity.dismissLoadingDialog();
        }
    }
}
