/*
 * Runnable that keeps a CordovaWebFragment reference; its run method does nothing.
 */
package com.syvodor.www.app.common;

class CordovaEmptyRunnable implements Runnable {
  final CordovaWebFragment fragment;

  CordovaEmptyRunnable(CordovaWebFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void run() {
  }
}
