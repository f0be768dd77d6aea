/*
 * Tells the pull-to-refresh layout that no part of the user screen is a horizontal move area, by
 * returning false for every touch delta and offset.
 */
package com.syvodor.www.app.ui.user.fragment;

import com.syvodor.www.app.widget.refresh.PullToRefreshLayout;

class NoHorizontalMoveArea implements PullToRefreshLayout.HorizontalMoveArea {

    final UserFragment userFragment;

    NoHorizontalMoveArea(UserFragment userFragment) {
        this.userFragment = userFragment;
    }

    @Override
    public boolean isHorizontalMoveArea(float deltaXTotal, float offsetY) {
        return false;
    }
}
