/*
 * Butter Knife view binding for UserFragment. The constructor looks up each required view by
 * resource id through a Finder and assigns it to the matching fragment field, and unbind later
 * sets those fields back to null. The layout must already be inflated when the binding is created,
 * because every lookup is required. unbind may be called only once per binding.
 */
package com.syvodor.www.app.ui.user.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syvodor.www.app.R;
import com.syvodor.www.app.widget.CircleImageView;
import com.syvodor.www.app.widget.refresh.PullToRefreshLayout;

public class UserFragmentBinding<T extends UserFragment> implements Unbinder {
  /**
   * Set from binding until unbind; null marks the binding as cleared.
   */
  protected T target;

  public UserFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is absent, so a
    // missing view fails here rather than at a later null dereference.
    target.civUserIcon = finder.findRequiredViewAsType(source, R.id.civ_user_icon, "field 'civUserIcon'", CircleImageView.class);
    // These four are plain View lookups with no cast. The typed lookups also fail if the found
    // view is not of the listed class.
    target.help = finder.findRequiredView(source, R.id.user_help, "field 'help'");
    target.prize = finder.findRequiredView(source, R.id.rl_prize, "field 'prize'");
    target.task = finder.findRequiredView(source, R.id.rl_task, "field 'task'");
    target.coupon = finder.findRequiredView(source, R.id.rl_coupon, "field 'coupon'");
    target.userName = finder.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userName'", TextView.class);
    target.userMoney = finder.findRequiredViewAsType(source, R.id.user_money, "field 'userMoney'", TextView.class);
    target.userFbi = finder.findRequiredViewAsType(source, R.id.tv_user_fbi, "field 'userFbi'", TextView.class);
    target.userCoupon = finder.findRequiredViewAsType(source, R.id.tv_user_coupon, "field 'userCoupon'", TextView.class);
    target.news = finder.findRequiredViewAsType(source, R.id.iv_news, "field 'news'", ImageView.class);
    target.headArrow = finder.findRequiredViewAsType(source, R.id.head_arrow, "field 'headArrow'", ImageView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'refreshLayout'", PullToRefreshLayout.class);
    target.prizeRedTip = finder.findRequiredViewAsType(source, R.id.iv_prize_red_tip, "field 'prizeRedTip'", ImageView.class);
    target.btnNotice = finder.findRequiredViewAsType(source, R.id.btn_notice, "field 'btnNotice'", RelativeLayout.class);
    target.newsCount = finder.findRequiredViewAsType(source, R.id.tv_news_count, "field 'newsCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the fragment's references to the bound views.
    target.civUserIcon = null;
    target.help = null;
    target.prize = null;
    target.task = null;
    target.coupon = null;
    target.userName = null;
    target.userMoney = null;
    target.userFbi = null;
    target.userCoupon = null;
    target.news = null;
    target.headArrow = null;
    target.refreshLayout = null;
    target.prizeRedTip = null;
    target.btnNotice = null;
    target.newsCount = null;

    // Cleared last, so the guard above catches repeated calls.
    this.target = null;
  }
}
