/*
 * Lets Butter Knife bind SetUserInfoActivity by returning a SetUserInfoUnbinder built from the
 * target, finder and source.
 */
package com.syvodor.www.app.ui.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetUserInfoActivity_ViewBinder implements ViewBinder<SetUserInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, SetUserInfoActivity target, Object source) {
    return new SetUserInfoUnbinder<>(target, finder, source);
  }
}
