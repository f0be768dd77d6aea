/*
 * Pull-to-refresh handler that allows a refresh only while the sticky layout sits at the top, and
 * then reloads the activity's data.
 */
package com.syvodor.www.app.ui.home;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PullRefreshHandler implements PtrHandler{
    final BusinessGoodsActivity activity;

    PullRefreshHandler(final BusinessGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // For example, a scrollY of 120 returns false, so the pull gesture does not start a
        // refresh.
        return activity.stickyNavLayout.getScrollY() == 0;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.loadData();
    }
}
