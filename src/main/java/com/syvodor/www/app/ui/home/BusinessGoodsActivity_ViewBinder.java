/*
 * ButterKnife binder that delegates binding BusinessGoodsActivity's views to
 * BusinessGoodsActivityUnbinder, passing the target, finder and source.
 */
package com.syvodor.www.app.ui.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class BusinessGoodsActivity_ViewBinder implements butterknife.internal.ViewBinder<BusinessGoodsActivity> {
  @Override public Unbinder bind(Finder finder, BusinessGoodsActivity target, Object source) {
    return new BusinessGoodsActivityUnbinder<>(target, finder, source);
  }
}
