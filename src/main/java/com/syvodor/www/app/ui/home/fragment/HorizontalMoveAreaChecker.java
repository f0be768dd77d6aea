package com.syvodor.www.app.ui.home.fragment;

import android.graphics.Rect;

import com.syvodor.www.app.widget.refresh.PullToRefreshLayout;

class HorizontalMoveAreaChecker implements PullToRefreshLayout.HorizontalMoveArea {
    final HomeFragment fragment;

    HorizontalMoveAreaChecker(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public boolean isHorizontalMoveArea(float f, float f2) {
        Rect rect = new Rect();
        this.fragment.bannerContainer.getLocalVisibleRect(rect);
        return rect.contains((int) f, (int) f2);
    }
}
