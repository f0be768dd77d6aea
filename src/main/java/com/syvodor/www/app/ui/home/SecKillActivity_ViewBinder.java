/*
 * Binder entry point whose bind creates the unbinder, which binds the views at once; the caller
 * keeps that unbinder to unbind later.
 */
package com.syvodor.www.app.ui.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class SecKillActivity_ViewBinder implements butterknife.internal.ViewBinder<SecKillActivity>
{
    @Override
  public Unbinder bind(Finder finder, SecKillActivity target, Object source)
  {
    return new SecKillActivityUnbinder<>(target, finder, source);
  }
}
