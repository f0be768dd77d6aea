/*
 * Tells PullToRefreshLayout that no point on the notice screen is a horizontal move area:
 * isHorizontalMoveArea returns false for any x and y.
 */
package com.syvodor.www.app.ui.user;

import com.syvodor.www.app.widget.refresh.PullToRefreshLayout;

class NoticeMoveArea implements PullToRefreshLayout.HorizontalMoveArea{
    final NoticeActivity activity;

    NoticeMoveArea(NoticeActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean isHorizontalMoveArea(float x,float y) {
        return false;
    }
}
