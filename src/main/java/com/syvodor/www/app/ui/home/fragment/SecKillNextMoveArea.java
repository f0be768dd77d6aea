package com.syvodor.www.app.ui.home.fragment;

import in.srain.cube.views.ptr.PtrFrameLayout;

class SecKillNextMoveArea implements PtrFrameLayout.HorizontalMoveArea {
    final SecKillNextFragment fragment;

    SecKillNextMoveArea(SecKillNextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isHorizontalMoveArea(float v, float v1) {
        return false;
    }
}
