/*
 * Butter Knife binder hook that hands view binding for an ImagePickerActivity to
 * ImagePickerBinding and returns that as the Unbinder.
 */
package com.syvodor.www.app.ui.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class ImagePickerActivity_ViewBinder implements butterknife.internal.ViewBinder<ImagePickerActivity> {
    @Override
    public Unbinder bind(Finder finder, ImagePickerActivity target, Object source) {
        return new ImagePickerBinding<>(target, finder, source);
    }
}
