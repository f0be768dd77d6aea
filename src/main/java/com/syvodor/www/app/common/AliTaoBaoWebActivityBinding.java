/*
 * Binds the web activity's view fields to layout views by id in the constructor and clears them
 * again in unbind, following the ButterKnife binding pattern. The constructor must run after the
 * layout exists in source, because each required lookup throws if its id is missing. unbind may be
 * called only once.
 */
package com.syvodor.www.app.common;

import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syvodor.www.app.R;

public class AliTaoBaoWebActivityBinding<T extends AliTaoBaoWebActivity> implements Unbinder {
  protected T target;

  public AliTaoBaoWebActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.progressbar = finder.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.moneyFace = finder.findRequiredViewAsType(source, R.id.money_face, "field 'moneyFace'", TextView.class);
    target.moneyFull = finder.findRequiredViewAsType(source, R.id.money_full, "field 'moneyFull'", TextView.class);
    target.alitaobaoCoupon = finder.findRequiredViewAsType(source, R.id.alitaobao_coupon, "field 'alitaobaoCoupon'", RelativeLayout.class);
    // couponShadow is bound as a plain View, so unlike the other fields it gets no type check.
    target.couponShadow = finder.findRequiredView(source, R.id.coupon_shadow, "field 'couponShadow'");
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressbar = null;
    target.webview = null;
    target.moneyFace = null;
    target.moneyFull = null;
    target.alitaobaoCoupon = null;
    target.couponShadow = null;

    // Nulling target marks the binding as used, which makes the null check above reject a second
    // unbind with IllegalStateException.
    this.target = null;
  }
}
