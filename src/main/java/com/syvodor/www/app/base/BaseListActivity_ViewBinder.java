/*
 * ButterKnife binder for BaseListActivity: bind passes target, finder and source to a new
 * BaseListActivityUnbinder and returns it.
 */
package com.syvodor.www.app.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseListActivity_ViewBinder implements ViewBinder<BaseListActivity> {
  @Override
  public Unbinder bind(Finder finder, final BaseListActivity target, Object source) {
    return new BaseListActivityUnbinder<>(target, finder, source);
  }
}
