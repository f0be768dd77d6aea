/*
 * Binds the tab layout and view pager of SecKillActivity by id in the constructor and clears both
 * in unbind. Unbind refuses a second call once target has been set to null.
 */
package com.syvodor.www.app.ui.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syvodor.www.app.R;

public class SecKillActivityUnbinder<T extends SecKillActivity> implements Unbinder
{
  protected T target;

  public SecKillActivityUnbinder(T target, Finder finder, Object source)
  {
    this.target = target;
    // Each lookup fails if its id is absent from source, so the layout must contain both views.
    target.tablayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);

    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override public void unbind()
  {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tablayout = null;
    target.viewpager = null;

    this.target = null;
  }
}
