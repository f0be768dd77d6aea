/*
 * Click listener for a dialog shown by UserInfoActivity, holding that activity as its only state.
 */
package com.syvodor.www.app.ui.user;

import android.content.DialogInterface;

class UserInfoDialogClickListener implements DialogInterface.OnClickListener {
    final UserInfoActivity activity;

    UserInfoDialogClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
