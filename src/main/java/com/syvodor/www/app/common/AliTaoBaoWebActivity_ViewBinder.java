/*
 * Lets ButterKnife bind AliTaoBaoWebActivity's annotated views by returning an
 * AliTaoBaoWebActivityBinding as the Unbinder.
 */
package com.syvodor.www.app.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AliTaoBaoWebActivity_ViewBinder implements ViewBinder<AliTaoBaoWebActivity> {
    @Override
    public Unbinder bind(Finder finder, AliTaoBaoWebActivity target, Object source) {
        return new AliTaoBaoWebActivityBinding<>(target, finder, source);
    }
}
