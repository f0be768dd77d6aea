/*
 * Cancellation check polled by the Qiniu uploader, which reports the activity's uploading flag as
 * the cancelled state each time it is asked.
 */
package com.syvodor.www.app.ui.user;

import com.qiniu.android.storage.UpCancellationSignal;

class UserInfoUploadCancelSignal implements UpCancellationSignal {
    final UserInfoActivity activity;

    UserInfoUploadCancelSignal(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isCancelled() {
        return this.activity.uploading;
    }
}
