/*
 * Tells PullToRefreshLayout that a touch is in a horizontal move area when it falls inside the
 * visible part of the fragment's bannerContainer.
 */
package com.syvodor.www.app.ui.home.fragment;

import android.graphics.Rect;

import com.syvodor.www.app.widget.refresh.PullToRefreshLayout;

class BannerMoveArea implements PullToRefreshLayout.HorizontalMoveArea {
    final HomeFragment fragment;

    BannerMoveArea(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public boolean isHorizontalMoveArea(float x, float y) {
        // The rect is in bannerContainer's own coordinates; x and y are truncated to int before
        // the test.
        Rect rect = new Rect();
        this.fragment.bannerContainer.getLocalVisibleRect(rect);
        return rect.contains((int) x, (int) y);
    }
}
