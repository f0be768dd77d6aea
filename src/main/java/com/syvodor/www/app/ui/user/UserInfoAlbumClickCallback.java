/*
 * Pairs a UserInfoActivity with one BottomSheetDialog, so an album click in that sheet reaches
 * onAlbumClick together with the sheet. It is built only through create.
 */
package com.syvodor.www.app.ui.user;

import android.support.design.widget.BottomSheetDialog;

import rx.functions.Action1;

final class UserInfoAlbumClickCallback implements Action1 {
    private final UserInfoActivity activity;
    /**
     * This is set once, so a different sheet needs a new instance.
     */
    private final BottomSheetDialog dialog;

    private UserInfoAlbumClickCallback(UserInfoActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public static Action1 create(UserInfoActivity activity, BottomSheetDialog dialog) {
        return new UserInfoAlbumClickCallback(activity, dialog);
    }

    @Override
    public void call(Object value) {
        this.activity.onAlbumClick(this.dialog, (Void) value);
    }
}
