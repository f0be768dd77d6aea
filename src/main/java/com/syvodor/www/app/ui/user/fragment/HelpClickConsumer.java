/*
 * Passes each throttled tap on the help entry, cast to Void, to UserFragment.onHelpClick, which
 * opens the help page in BaseWebActivity.
 */
package com.syvodor.www.app.ui.user.fragment;

final class HelpClickConsumer implements rx.functions.Action1 {
  private final UserFragment fragment;

  private HelpClickConsumer(UserFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(UserFragment fragment) {
    return new HelpClickConsumer(fragment);
  }

  @Override
  public void call(Object click) {
    fragment.onHelpClick((Void) click);
  }
}
