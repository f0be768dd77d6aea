/*
 * ButterKnife entry point for CaptureActivity; bind performs the view lookups at once through the
 * CaptureActivityUnbinder constructor and returns that object for later unbinding.
 */
package com.syvodor.www.app.third.zxing;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CaptureActivity_ViewBinder implements ViewBinder<CaptureActivity> {
  @Override public Unbinder bind(Finder finder, CaptureActivity target, Object source) {
    return new CaptureActivityUnbinder(target, finder, source);
  }
}
