/*
 * Bridges the step that fetches a QiNiuConfig to the actual upload: the file is captured at
 * creation, and when the config arrives both are passed to the activity's uploadToQiniu.
 */
package com.syvodor.www.app.ui.user;

import com.syvodor.www.app.bean.QiNiuConfig;

import java.io.File;

import rx.functions.Action1;

final class UserInfoUploadCallback implements Action1 {
    private final UserInfoActivity activity;
    private final File file;

    private UserInfoUploadCallback(UserInfoActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    public static Action1 create(UserInfoActivity activity, File file) {
        return new UserInfoUploadCallback(activity, file);
    }

    @Override
    public void call(Object value) {
        this.activity.uploadToQiniu(this.file, (QiNiuConfig) value);
    }
}
