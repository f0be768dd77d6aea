/*
 * Logs each upload progress report from the Qiniu uploader as the key followed by the percent
 * value it reports.
 */
package com.syvodor.www.app.ui.user;

import com.syvodor.www.app.util.LogUtil;
import com.qiniu.android.storage.UpProgressHandler;

class UserInfoUploadProgressHandler implements UpProgressHandler {
    final UserInfoActivity activity;

    UserInfoUploadProgressHandler(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void progress(String key, double percent) {
        LogUtil.log("", key + ": " + percent);
    }
}
