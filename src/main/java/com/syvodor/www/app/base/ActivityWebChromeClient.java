/*
 * Feeds Cordova WebView chrome events into the host BaseWebActivity. The page title fills the
 * title bar only when the bar is shown and no fixed title was set, and load progress drives the
 * activity's progress bar.
 */
package com.syvodor.www.app.base;

import android.text.TextUtils;
import android.webkit.WebView;

import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebViewEngine;

class ActivityWebChromeClient extends SystemWebChromeClient {

    final BaseWebActivity activity;

    ActivityWebChromeClient(BaseWebActivity activity, SystemWebViewEngine parentEngine) {
        super(parentEngine);
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        //使用网页标题显示title
        if (!TextUtils.isEmpty(title) && activity.showTitleBar && TextUtils.isEmpty(activity.title)) {
            // Titles over 12 characters are cut to 12 plus an ellipsis, so a 20-character title
            // shows its first 12 characters followed by "...", 15 in all.
            if (title.length() > 12) {
                activity.titleView.setText(title.substring(0, 12) + "...");
            } else {
                activity.titleView.setText(title);
            }
        }
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }
}
