package com.syvodor.www.app.ui.user.fragment;

import in.srain.cube.views.ptr.PtrFrameLayout;

class NoHorizontalMoveArea implements PtrFrameLayout.HorizontalMoveArea {

    final UserFragment userFragment;

    NoHorizontalMoveArea(UserFragment userFragment) {
        this.userFragment = userFragment;
    }

    @Override
    public boolean isHorizontalMoveArea(float deltaXTotal, float offsetY) {
        return false;
    }
}
