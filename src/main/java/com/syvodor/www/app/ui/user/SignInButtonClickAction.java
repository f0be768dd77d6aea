/*
 * Binds a SignInActivity to the sign-in click stream. Create is the only way to build one, and
 * each item must be null or Void for the cast to pass.
 */
package com.syvodor.www.app.ui.user;

import rx.functions.Action1;

/**
 * Forwards each emitted item, cast to Void, to onSignInClick.
 */
final class SignInButtonClickAction implements Action1 {
  private final SignInActivity activity;

  private SignInButtonClickAction(SignInActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SignInActivity activity) {
    return new SignInButtonClickAction(activity);
  }

  @Override
  public void call(Object click) {
    activity.onSignInClick((Void) click);
  }
}
