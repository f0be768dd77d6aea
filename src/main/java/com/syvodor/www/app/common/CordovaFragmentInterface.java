/*
 * Cordova interface tied to the fragment's host activity. It forwards plugin messages to the
 * fragment's onMessage, and waitsForResult reports whether a plugin callback is waiting for an
 * activity result.
 */
package com.syvodor.www.app.common;

import android.app.Activity;

import org.apache.cordova.CordovaInterfaceImpl;

class CordovaFragmentInterface extends CordovaInterfaceImpl {
  final CordovaWebFragment fragment;

  CordovaFragmentInterface(CordovaWebFragment fragment, Activity activity) {
    super(activity);
    this.fragment = fragment;
  }

  @Override public Object onMessage(String id, Object data) {
    return fragment.onMessage(id, data);
  }

  boolean waitsForResult() {
    return activityResultCallback != null;
  }
}
