/*
 * Receives the outcome of the alias binding that PushRegisterCallback requests after login; the
 * result is not used.
 */
package com.syvodor.www.app;

import com.umeng.message.UTrack;

class AliasCallback implements UTrack.ICallBack {
  final PushRegisterCallback parentCallback;

  AliasCallback(PushRegisterCallback parentCallback) {
    this.parentCallback = parentCallback;
  }

  @Override public void onMessage(boolean b, String s) {
  }
}
