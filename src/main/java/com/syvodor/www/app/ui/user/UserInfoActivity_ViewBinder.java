/*
 * Butter Knife binder for UserInfoActivity: bind returns a new UserInfoBinding built from the
 * target, finder and source as the Unbinder.
 */
package com.syvodor.www.app.ui.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserInfoActivity_ViewBinder implements ViewBinder<UserInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, UserInfoActivity target, Object source) {
    return new UserInfoBinding<>(target, finder, source);
  }
}
