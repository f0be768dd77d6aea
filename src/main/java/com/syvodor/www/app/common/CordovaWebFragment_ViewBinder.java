/*
 * Lets ButterKnife bind CordovaWebFragment's annotated views by returning a
 * CordovaWebFragmentBinding as the Unbinder.
 */
package com.syvodor.www.app.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CordovaWebFragment_ViewBinder implements ViewBinder<CordovaWebFragment> {
    @Override
    public Unbinder bind(Finder finder, CordovaWebFragment target, Object source) {
        return new CordovaWebFragmentBinding<>(target, finder, source);
    }
}
