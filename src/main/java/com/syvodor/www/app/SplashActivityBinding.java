/*
 * Binds SplashActivity's imageview field to the required R.id.imageview view found in source.
 * unbind nulls that field and the target, so a second unbind throws IllegalStateException.
 */
package com.syvodor.www.app;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class SplashActivityBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  public SplashActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.imageview = finder.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageview = null;

    this.target = null;
  }
}
