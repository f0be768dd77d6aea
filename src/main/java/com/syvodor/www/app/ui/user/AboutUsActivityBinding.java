/*
 * Wires three TextView fields of an AboutUsActivity to views looked up by id and clears them again
 * on unbind; the constructor does the binding, and unbind may be called only once.
 */
package com.syvodor.www.app.ui.user;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syvodor.www.app.R;

public class AboutUsActivityBinding<T extends AboutUsActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required, so a missing view or a view of another type fails here instead of
     * leaving a null field.
     */
    public AboutUsActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.version = finder.findRequiredViewAsType(source, R.id.tv_about_version, "field 'version'", TextView.class);
        target.phone = finder.findRequiredViewAsType(source, R.id.tv_about_phone, "field 'phone'", TextView.class);
        target.agreement = finder.findRequiredViewAsType(source, R.id.about_agreement, "field 'agreement'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.version = null;
        target.phone = null;
        target.agreement = null;

        this.target = null;
    }
}
