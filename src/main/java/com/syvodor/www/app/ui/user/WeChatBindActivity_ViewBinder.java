/*
 * Gives ButterKnife a ViewBinder for WeChatBindActivity. Each bind call returns a new
 * WeChatBindBinding built for the given target and source.
 */
package com.syvodor.www.app.ui.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WeChatBindActivity_ViewBinder implements ViewBinder<WeChatBindActivity> {
  @Override public Unbinder bind(Finder finder, WeChatBindActivity target, Object source) {
    return new WeChatBindBinding<>(target, finder, source);
  }
}
