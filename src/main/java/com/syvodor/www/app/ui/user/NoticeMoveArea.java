package com.syvodor.www.app.ui.user;

import in.srain.cube.views.ptr.PtrFrameLayout;

class NoticeMoveArea implements PtrFrameLayout.HorizontalMoveArea{
    final NoticeActivity activity;

    NoticeMoveArea(NoticeActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean isHorizontalMoveArea(float x,float y) {
        return false;
    }
}
