package com.syvodor.www.app.ui.home;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Reports no point as a horizontal move area, whatever the coordinates.
 */
class HorizontalMoveAreaChecker implements PtrFrameLayout.HorizontalMoveArea{
    final BusinessGoodsActivity activity;

    HorizontalMoveAreaChecker(final BusinessGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isHorizontalMoveArea(float x, float y) {
        return false;
    }
}
