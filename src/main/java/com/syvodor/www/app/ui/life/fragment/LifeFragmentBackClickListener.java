/*
 * Toolbar back handler for LifeFragment that steps its Cordova web view back one history entry.
 * Clicks under 500 ms after the previous click are ignored.
 */
package com.syvodor.www.app.ui.life.fragment;

import android.view.View;

class LifeFragmentBackClickListener implements View.OnClickListener {
    final LifeFragment fragment;

    LifeFragmentBackClickListener(LifeFragment lifeFragment) {
        this.fragment = lifeFragment;
    }

    @Override
    public void onClick(View view) {
        if (System.currentTimeMillis() - this.fragment.lastClickTime >= 500 && this.fragment.cordovaWebView != null) {
            this.fragment.cordovaWebView.backHistory();
        }
        // Updated on every click, even ignored ones, so rapid taps keep being dropped until a 500
        // ms gap.
        this.fragment.lastClickTime = System.currentTimeMillis();
    }
}
