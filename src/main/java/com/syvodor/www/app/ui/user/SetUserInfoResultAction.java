/*
 * Bridges an Rx success callback to SetUserInfoActivity by casting each emitted item to HttpObj
 * and passing it to handleSaveResult.
 */
package com.syvodor.www.app.ui.user;

import com.syvodor.www.app.bean.HttpObj;

import rx.functions.Action1;

final class SetUserInfoResultAction implements Action1 {
  private final SetUserInfoActivity activity;

  private SetUserInfoResultAction(SetUserInfoActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SetUserInfoActivity activity) {
    return new SetUserInfoResultAction(activity);
  }

  @Override
  public void call(Object result) {
    // Only HttpObj or null passes this cast; any other type throws ClassCastException.
    activity.handleSaveResult((HttpObj) result);
  }
}
