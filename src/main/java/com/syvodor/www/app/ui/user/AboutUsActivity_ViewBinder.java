/*
 * Butter Knife binder hook that hands view binding for an AboutUsActivity to
 * AboutUsActivityBinding and returns that as the Unbinder.
 */
package com.syvodor.www.app.ui.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class AboutUsActivity_ViewBinder implements butterknife.internal.ViewBinder<AboutUsActivity> {
    @Override
    public Unbinder bind(Finder finder, AboutUsActivity target, Object source) {
        return new AboutUsActivityBinding<>(target, finder, source);
    }
}
