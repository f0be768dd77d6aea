/*
 * Binds a channel index to a click stream: create captures the index once, and every event calls
 * onChannelClick with it, so each instance serves one index.
 */
package com.syvodor.www.app.ui.home.fragment;

import rx.functions.Action1;

/**
 * Forwards the Void event with the index from create to onChannelClick.
 */
final class HomeChannelClickCallback implements Action1 {
  private final HomeFragment fragment;
  private final int index;

  private HomeChannelClickCallback(HomeFragment fragment, int index) {
    this.fragment = fragment;
    this.index = index;
  }

  public static Action1 create(HomeFragment fragment, int index) {
    return new HomeChannelClickCallback(fragment, index);
  }

  @Override
  public void call(Object aVoid) {
    // Casting null to Void succeeds, so the usual null Void events go through.
    this.fragment.onChannelClick(this.index, (Void)aVoid);
  }
}
