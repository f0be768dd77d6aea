/*
 * Action that loads each emitted URL into the fragment's Cordova web view.
 */
package com.syvodor.www.app.common;

import rx.functions.Action1;

class CordovaWebPageCallback implements Action1 {
  final CordovaWebFragment firstFragment;
  final CordovaWebFragment fragment;

  CordovaWebPageCallback(CordovaWebFragment firstFragment, CordovaWebFragment fragment) {
    this.firstFragment = firstFragment;
    this.fragment = fragment;
  }

  @Override public void call(Object o) {
    // The emitted item must be a String, or the cast fails.
    loadWebPage((String) o);
  }

  public void loadWebPage(String url) {

    // The page loads inside the web view, not in an outside app, and back history is cleared, so
    // back cannot return to the previous page.
    fragment.cordovaWebView.showWebPage(url, false, true, null);
  }
}
