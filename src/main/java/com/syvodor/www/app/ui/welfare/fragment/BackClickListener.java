/*
 * Back-button listener for WelfareFragment that moves the Cordova web view back one history entry.
 * It ignores clicks within 500 ms of the previous one.
 */
package com.syvodor.www.app.ui.welfare.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final WelfareFragment fragment;

    BackClickListener(WelfareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - fragment.lastBackClickTime >= 500 && fragment.cordovaWebView != null) {
            fragment.cordovaWebView.backHistory();
        }
        // The time is updated even for ignored clicks, so rapid tapping stays suppressed.
        fragment.lastBackClickTime = System.currentTimeMillis();
    }
}
