/*
 * Binds GuideActivity's viewpager field to the required R.id.viewpager view found in source.
 * unbind nulls both that field and the target, so calling unbind twice throws
 * IllegalStateException.
 */
package com.syvodor.www.app;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class GuideActivityBinding<T extends GuideActivity> implements Unbinder {
  protected T target;

  public GuideActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewpager = null;

    this.target = null;
  }
}
