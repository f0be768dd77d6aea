/*
 * Holds a SignInActivity so a no-argument RxJava hook can call its onSmsRequestStart. The private
 * constructor leaves create as the only factory.
 */
package com.syvodor.www.app.ui.user;

import rx.functions.Action0;

/**
 * Runs with no argument and always calls onSmsRequestStart.
 */
final class SignInSmsStartAction implements Action0 {
  private final SignInActivity activity;

  private SignInSmsStartAction(SignInActivity activity) {
    this.activity = activity;
  }

  public static Action0 create(SignInActivity activity) {
    return new SignInSmsStartAction(activity);
  }

  @Override
  public void call() {
    activity.onSmsRequestStart();
  }
}
