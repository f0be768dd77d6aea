package com.syvodor.www.app.common;

class CordovaConditionalRunnable implements Runnable {
  final CordovaWebFragment fragment;
  final boolean isError;

  CordovaConditionalRunnable(CordovaWebFragment fragment, boolean isError) {
    this.fragment = fragment;
    this.isError = isError;
  }

  /**
   * Has no effect whether isError is true or false.
   */
  @Override public void run() {
    if(isError) {
    }
  }
}
