package com.syvodor.www.app.common;

class CordovaConditionalRunnable implements Runnable {
  final CordovaWebFragment fragment;
  final boolean flag;

  CordovaConditionalRunnable(CordovaWebFragment fragment, boolean flag) {
    this.fragment = fragment;
    this.flag = flag;
  }

  /**
   * Has no effect whether flag is true or false.
   */
  @Override public void run() {
    if(flag) {
    }
  }
}
