/*
 * Cordova chrome client that copies each load progress value onto the fragment's progress bar and
 * then lets Cordova's own handling run.
 */
package com.syvodor.www.app.common;

import android.webkit.WebView;

import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebViewEngine;

class CordovaWebChromeClient extends SystemWebChromeClient {
  final CordovaWebFragment fragment;

  CordovaWebChromeClient(CordovaWebFragment fragment, SystemWebViewEngine parentEngine) {
    super(parentEngine);
    this.fragment = fragment;
  }

  @Override public void onProgressChanged(WebView view, int newProgress) {
    // Unlike the AliTaoBao chrome client, a value of 100 is shown as a full bar here.
    fragment.progressBar.setProgress(newProgress);
    super.onProgressChanged(view, newProgress);
  }
}
