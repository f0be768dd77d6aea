/*
 * ButterKnife binder for BaseListFragment: bind passes target, finder and source to a new
 * BaseListFragmentUnbinder and returns it.
 */
package com.syvodor.www.app.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseListFragment_ViewBinder implements ViewBinder<BaseListFragment> {
  @Override
  public Unbinder bind(Finder finder, final BaseListFragment target, Object source) {
    return new BaseListFragmentUnbinder<>(target, finder, source);
  }
}
