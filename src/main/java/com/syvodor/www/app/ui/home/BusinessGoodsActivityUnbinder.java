/*
 * Butter Knife style binding for BusinessGoodsActivity. The constructor looks up each view by
 * resource id in the given source and stores it in the matching activity field, and unbind later
 * sets those same fields back to null. The constructor must run before the activity uses these
 * fields. Unbind may run only once per instance, because it clears its own target reference and
 * refuses a second call.
 */
package com.syvodor.www.app.ui.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syvodor.www.app.R;
import com.syvodor.www.app.widget.StickyNavLayout;
import com.syvodor.www.app.widget.refresh.PullToRefreshLayout;

public class BusinessGoodsActivityUnbinder<T extends BusinessGoodsActivity> implements Unbinder
{
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Each lookup fails at once if its id is missing from source, so a layout that lacks any one of
   * these views cannot be bound. The quoted string names the field for that failure message.
   */
  public BusinessGoodsActivityUnbinder(T target, Finder finder, Object source)
  {
    this.target = target;
    target.pullToRefreshLayout = finder.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);

    target.topview = finder.findRequiredViewAsType(source, R.id.id_stickynavlayout_topview, "field 'topview'", ScrollView.class);

    target.tablayout = finder.findRequiredViewAsType(source, R.id.id_stickynavlayout_indicator, "field 'tablayout'", TabLayout.class);

    target.viewpager = finder.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'viewpager'", ViewPager.class);

    target.stickyNavLayout = finder.findRequiredViewAsType(source, R.id.id_stick, "field 'stickyNavLayout'", StickyNavLayout.class);

    target.brand = finder.findRequiredViewAsType(source, R.id.brand, "field 'brand'", ImageView.class);

    target.banner = finder.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);

    target.platform = finder.findRequiredViewAsType(source, R.id.platform, "field 'platform'", ImageView.class);

    target.businessName = finder.findRequiredViewAsType(source, R.id.business_name, "field 'businessName'", TextView.class);

    target.slogan = finder.findRequiredViewAsType(source, R.id.slogan, "field 'slogan'", TextView.class);

    target.couponContainer = finder.findRequiredViewAsType(source, R.id.coupon_container, "field 'couponContainer'", LinearLayout.class);

    // These lookups are untyped, so the fields receive plain View objects rather than a cast
    // subclass.
    target.transitionLayout = finder.findRequiredView(source, R.id.transitionLayout, "field 'transitionLayout'");

    target.errorParent = finder.findRequiredView(source, R.id.errorParent, "field 'errorParent'");
    // The emptyReload field is filled from the errorReload id, not from an id of its own name.
    target.emptyReload = finder.findRequiredView(source, R.id.errorReload, "field 'emptyReload'");
    target.loading = finder.findRequiredView(source, R.id.pbLoading, "field 'loading'");
    target.prompt = finder.findRequiredViewAsType(source, R.id.image_prompt, "field 'prompt'", ImageView.class);
    target.promptContent = finder.findRequiredViewAsType(source, R.id.image_prompt_content, "field 'promptContent'", ImageView.class);
    target.seckillContainer = finder.findRequiredViewAsType(source, R.id.seckillContainer, "field 'seckillContainer'", LinearLayout.class);
    target.spliteLine = finder.findRequiredView(source, R.id.split_line, "field 'spliteLine'");
    target.activityCountdown = finder.findRequiredViewAsType(source, R.id.activity_countdown, "field 'activityCountdown'", TextView.class);
    target.backTop = finder.findRequiredViewAsType(source, R.id.back_top, "field 'backTop'", ImageView.class);
    target.imageClose = finder.findRequiredViewAsType(source, R.id.imageClose, "field 'imageClose'", ImageView.class);
    target.stepParent = finder.findRequiredView(source, R.id.step_parent, "field 'stepParent'");
    target.stepLine = finder.findRequiredView(source, R.id.step_line, "field 'stepLine'");
  }

  /**
   * Clears every field the constructor set, so the activity holds none of these views after
   * unbinding. Any field added to the constructor needs a matching line here.
   */
  @Override public void unbind()
  {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullToRefreshLayout = null;
    target.topview = null;
    target.tablayout = null;
    target.viewpager = null;
    target.stickyNavLayout = null;
    target.brand = null;
    target.banner = null;
    target.platform = null;
    target.businessName = null;
    target.slogan = null;
    target.couponContainer = null;
    target.transitionLayout = null;
    target.errorParent = null;
    target.emptyReload = null;
    target.loading = null;
    target.prompt = null;
    target.promptContent = null;
    target.seckillContainer = null;
    target.spliteLine = null;
    target.activityCountdown = null;
    target.backTop = null;
    target.imageClose = null;
    target.stepParent = null;
    target.stepLine = null;

    // This is cleared last, after the fields, so a second unbind throws instead of running again.
    this.target = null;
  }
}
