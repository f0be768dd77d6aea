/*
 * Binds a SignInActivity to an agreement click stream and is built only through create. The cast
 * before forwarding throws ClassCastException for anything but null or Void.
 */
package com.syvodor.www.app.ui.user;

import rx.functions.Action1;

/**
 * Forwards each emitted item, cast to Void, to onAgreementClick.
 */
final class SignInAgreementClickAction implements Action1 {
  private final SignInActivity activity;

  private SignInAgreementClickAction(SignInActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SignInActivity activity) {
    return new SignInAgreementClickAction(activity);
  }

  @Override
  public void call(Object click) {
    activity.onAgreementClick((Void) click);
  }
}
