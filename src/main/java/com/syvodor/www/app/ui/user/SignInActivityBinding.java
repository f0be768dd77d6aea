/*
 * Assigns five view fields of a SignInActivity from their layout ids and nulls them on unbind,
 * after which the binding cannot be reused.
 */
package com.syvodor.www.app.ui.user;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syvodor.www.app.R;
import com.syvodor.www.app.widget.CountDownEditText;

public class SignInActivityBinding<T extends SignInActivity> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required: an absent id or a view of another class fails at construction, so
     * SignInActivity can use these fields without null checks until unbind.
     */
    public SignInActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.agreement = finder.findRequiredViewAsType(source, R.id.agreement, "field 'agreement'", TextView.class);
        target.btnSignIn = finder.findRequiredViewAsType(source, R.id.btn_sign_in, "field 'btnSignIn'", Button.class);
        target.etCodeDown = finder.findRequiredViewAsType(source, R.id.et_code_down, "field 'etCodeDown'", CountDownEditText.class);
        target.loginBg = finder.findRequiredViewAsType(source, R.id.iv_login_bg, "field 'loginBg'", ImageView.class);
        target.relativeLayout = finder.findRequiredViewAsType(source, R.id.viewSign, "field 'relativeLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.agreement = null;
        target.btnSignIn = null;
        target.etCodeDown = null;
        target.loginBg = null;
        target.relativeLayout = null;

        this.target = null;
    }
}
