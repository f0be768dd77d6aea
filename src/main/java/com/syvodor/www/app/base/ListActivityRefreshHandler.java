/*
 * When a pull-to-refresh gesture begins, calls BaseListActivity.continueLoadMore. The default
 * handler still decides whether pulling may start.
 */
package com.syvodor.www.app.base;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class ListActivityRefreshHandler extends PtrDefaultHandler {

    final BaseListActivity activity;

    ListActivityRefreshHandler(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.continueLoadMore();
    }
}
