/*
 * Calls BaseListFragment.continueLoadMore when a pull-to-refresh gesture begins. The default
 * handler still governs whether pulling may start.
 */
package com.syvodor.www.app.base;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class ListFragmentRefreshHandler extends PtrDefaultHandler {

    final BaseListFragment fragment;

    ListFragmentRefreshHandler(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.continueLoadMore();
    }
}
