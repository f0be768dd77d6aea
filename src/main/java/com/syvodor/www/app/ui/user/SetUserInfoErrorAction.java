/*
 * Bridges an Rx error callback to SetUserInfoActivity by casting the emitted object to Throwable
 * and passing it to onUploadFailed.
 */
package com.syvodor.www.app.ui.user;

import rx.functions.Action1;

final class SetUserInfoErrorAction implements Action1 {
  private final SetUserInfoActivity activity;

  private SetUserInfoErrorAction(SetUserInfoActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SetUserInfoActivity activity) {
    return new SetUserInfoErrorAction(activity);
  }

  @Override
  public void call(Object error) {
    // Anything that is not a Throwable fails this cast with ClassCastException.
    activity.onUploadFailed((Throwable) error);
  }
}
