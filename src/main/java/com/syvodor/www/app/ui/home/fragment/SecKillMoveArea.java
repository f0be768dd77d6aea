/*
 * Gives SecKillFragment's pull-to-refresh layout a HorizontalMoveArea that answers false for every
 * x, y point.
 */
package com.syvodor.www.app.ui.home.fragment;

import com.syvodor.www.app.widget.refresh.PullToRefreshLayout;

class SecKillMoveArea implements PullToRefreshLayout.HorizontalMoveArea {
    final SecKillFragment fragment;

    SecKillMoveArea(SecKillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isHorizontalMoveArea(float x, float y) {
        return false;
    }
}
