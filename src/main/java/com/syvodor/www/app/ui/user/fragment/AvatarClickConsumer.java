/*
 * Forwards each throttled tap on the avatar, cast to Void, to UserFragment.onAvatarClick, which
 * opens UserInfoActivity.
 */
package com.syvodor.www.app.ui.user.fragment;

final class AvatarClickConsumer implements rx.functions.Action1 {
  private final UserFragment fragment;

  private AvatarClickConsumer(UserFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(UserFragment fragment) {
    return new AvatarClickConsumer(fragment);
  }

  @Override
  public void call(Object click) {
    fragment.onAvatarClick((Void) click);
  }
}
