/*
 * Reports a loaded list back to HomeFragment under one index fixed at creation, so loads made with
 * different indexes each reach their own slot.
 */
package com.syvodor.www.app.ui.home.fragment;

import java.util.List;

import rx.functions.Action1;

/**
 * Forwards the list to onSeckillLoaded with the index from create, using an unchecked cast.
 */
final class HomeSeckillListCallback implements Action1 {
  private final HomeFragment fragment;
  private final int index;

  private HomeSeckillListCallback(HomeFragment fragment, int index) {
    this.fragment = fragment;
    this.index = index;
  }

  public static Action1 create(HomeFragment fragment, int index) {
    return new HomeSeckillListCallback(fragment, index);
  }

  @Override
  public void call(Object list) {
    // This is a raw cast, so any List passes; element types are only checked when the fragment
    // reads the items.
    this.fragment.onSeckillLoaded(this.index, (List)list);
  }
}
