/*
 * Dismisses the held BaseActivity's loadingDialog when run; that dialog must already exist.
 */
package com.syvodor.www.app.base;

class DismissDialogRunnable implements Runnable {

    final BaseActivity activity;

    DismissDialogRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingDialog.dismiss();
    }
}
