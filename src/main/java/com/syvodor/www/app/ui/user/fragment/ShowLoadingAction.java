package com.syvodor.www.app.ui.user.fragment;

import com.syvodor.www.app.base.BaseActivity;

class ShowLoadingAction implements rx.c.b {
  final UserFragment fragment;

  ShowLoadingAction(UserFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call() {
    if(!fragment.refreshLayout.isRefreshing()){
      ((BaseActivity)fragment.r()).showLoadingDialog();
    }
  }
}
