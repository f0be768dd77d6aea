/*
 * Bridges an Rx error callback to SetUserInfoActivity by casting the emitted object to Throwable
 * and passing it to onSaveInfoFailed.
 */
package com.syvodor.www.app.ui.user;

import rx.functions.Action1;

final class SetUserInfoFailureAction implements Action1 {
  private final SetUserInfoActivity activity;

  private SetUserInfoFailureAction(SetUserInfoActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SetUserInfoActivity activity) {
    return new SetUserInfoFailureAction(activity);
  }

  @Override
  public void call(Object error) {
    // Anything that is not a Throwable fails this cast with ClassCastException.
    activity.onSaveInfoFailed((Throwable) error);
  }
}
