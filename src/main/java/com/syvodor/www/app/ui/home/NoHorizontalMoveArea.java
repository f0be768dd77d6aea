/*
 * Given to PullToRefreshLayout where no horizontal move region is wanted; the activity field is
 * stored, but isHorizontalMoveArea does not read it.
 */
package com.syvodor.www.app.ui.home;

import com.syvodor.www.app.widget.refresh.PullToRefreshLayout;

/**
 * Reports no point as a horizontal move area, whatever the coordinates.
 */
class NoHorizontalMoveArea implements PullToRefreshLayout.HorizontalMoveArea{
    final BusinessGoodsActivity activity;

    NoHorizontalMoveArea(final BusinessGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isHorizontalMoveArea(float x, float y) {
        return false;
    }
}
