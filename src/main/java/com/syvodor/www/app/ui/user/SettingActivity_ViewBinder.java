/*
 * Butter Knife binder for the settings screen, returning a new SettingUnbinder built from the
 * target, finder and source.
 */
package com.syvodor.www.app.ui.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingActivity_ViewBinder implements ViewBinder<SettingActivity> {
  @Override
  public Unbinder bind(Finder finder, SettingActivity target, Object source) {
    return new SettingUnbinder<>(target, finder, source);
  }
}
