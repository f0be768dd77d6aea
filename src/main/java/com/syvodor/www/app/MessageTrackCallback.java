/*
 * Receives the outcome of a push tracking call for the application; the flag and message are not
 * used.
 */
package com.syvodor.www.app;

import com.umeng.message.UTrack;

class MessageTrackCallback implements UTrack.ICallBack {

  final FLHApplication application;

  MessageTrackCallback(FLHApplication application) {
    this.application = application;
  }

  @Override public void onMessage(boolean b, String s) {
  }
}
