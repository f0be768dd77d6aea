/*
 * Butter Knife binder for UserWechatActivity: bind returns a new UserWechatBinding built from the
 * target, finder and source as the Unbinder.
 */
package com.syvodor.www.app.ui.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserWechatActivity_ViewBinder implements ViewBinder<UserWechatActivity> {
  @Override
  public Unbinder bind(Finder finder, UserWechatActivity target, Object source) {
    return new UserWechatBinding<>(target, finder, source);
  }
}
