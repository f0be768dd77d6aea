/*
 * Lets ButterKnife bind LocationActivity's annotated views by returning a LocationActivityBinding
 * as the Unbinder.
 */
package com.syvodor.www.app.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LocationActivity_ViewBinder implements ViewBinder<LocationActivity> {
    @Override
    public Unbinder bind(Finder finder, LocationActivity target, Object source) {
        return new LocationActivityBinding<>(target, finder, source);
    }
}
