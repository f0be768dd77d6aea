/*
 * Pull-to-refresh handler that reloads the user's data through the fragment when a refresh gesture
 * begins; the other checks come from PtrDefaultHandler.
 */
package com.syvodor.www.app.ui.user.fragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class RefreshHandler extends PtrDefaultHandler {

    final UserFragment userFragment;

    RefreshHandler(UserFragment userFragment) {
        this.userFragment = userFragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        userFragment.loadUserData();
    }
}
