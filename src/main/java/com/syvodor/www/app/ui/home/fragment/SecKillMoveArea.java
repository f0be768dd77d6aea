package com.syvodor.www.app.ui.home.fragment;

import in.srain.cube.views.ptr.PtrFrameLayout;

class SecKillMoveArea implements PtrFrameLayout.HorizontalMoveArea {
    final SecKillFragment fragment;

    SecKillMoveArea(SecKillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isHorizontalMoveArea(float v, float v1) {
        return false;
    }
}
