/*
 * Chrome client for the web activity that logs each received page title and copies load progress
 * onto the activity's progress bar.
 */
package com.syvodor.www.app.common;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.syvodor.www.app.util.LogUtil;

/***
 * title change and progress change implementation
 */
class AliTaoBaoWebChromeClient extends WebChromeClient {
  final AliTaoBaoWebActivity activity;

  AliTaoBaoWebChromeClient(AliTaoBaoWebActivity activity) {
    this.activity = activity;
  }

  @Override public void onReceivedTitle(WebView webView, String title) {
    LogUtil.log("111", "title: " + title);
    super.onReceivedTitle(webView, title);
  }

  @Override public void onProgressChanged(WebView view, int newProgress) {
    // A value of 100 resets the bar to 0, so a finished load shows an empty bar: 60 shows 60, but
    // 100 shows 0.
    if (newProgress == 100) {
      activity.progressbar.setProgress(0);
    } else {
      activity.progressbar.setProgress(newProgress);
    }
  }
}
