/*
 * Runs when a load is subscribed and shows the activity's loading dialog, unless pull-to-refresh
 * is already showing its own indicator.
 */
package com.syvodor.www.app.ui.user.fragment;

import com.syvodor.www.app.base.BaseActivity;

class ShowLoadingAction implements rx.functions.Action0 {
  final UserFragment fragment;

  ShowLoadingAction(UserFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call() {
    if(!fragment.refreshLayout.isRefreshing()){
      ((BaseActivity)fragment.getActivity()).showLoadingDialog();
    }
  }
}
