/*
 * Binds the eight views of SettingActivity's layout into the activity's fields and clears them
 * again. The constructor fills each field from its resource id, and the activity can then read the
 * version label, the cache label and the clickable rows and button. unbind nulls the same eight
 * fields and drops the target, so it may run only once per binder.
 */
package com.syvodor.www.app.ui.user;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syvodor.www.app.R;

public class SettingUnbinder<T extends SettingActivity> implements Unbinder {
  protected T target;

  public SettingUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its id is missing or has another view type; the quoted field name is
    // put into that error.
    target.version = finder.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.upVersion = finder.findRequiredViewAsType(source, R.id.rl_up_version, "field 'upVersion'", RelativeLayout.class);
    target.about = finder.findRequiredViewAsType(source, R.id.rl_about, "field 'about'", RelativeLayout.class);
    target.splash = finder.findRequiredViewAsType(source, R.id.rl_splash, "field 'splash'", RelativeLayout.class);
    target.btnSignOut = finder.findRequiredViewAsType(source, R.id.btn_sign_out, "field 'btnSignOut'", Button.class);
    target.cache = finder.findRequiredViewAsType(source, R.id.tv_cache, "field 'cache'", TextView.class);
    target.cacheClear = finder.findRequiredViewAsType(source, R.id.rl_cache_clear, "field 'cacheClear'", RelativeLayout.class);
    target.proposal = finder.findRequiredViewAsType(source, R.id.rl_proposal, "field 'proposal'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Calling unbind again after a successful unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.version = null;
    target.upVersion = null;
    target.about = null;
    target.splash = null;
    target.btnSignOut = null;
    target.cache = null;
    target.cacheClear = null;
    target.proposal = null;

    this.target = null;
  }
}
