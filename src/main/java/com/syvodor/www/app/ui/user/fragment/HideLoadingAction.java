package com.syvodor.www.app.ui.user.fragment;

import com.syvodor.www.app.base.BaseActivity;

class HideLoadingAction implements rx.c.b {
  final UserFragment fragment;

  HideLoadingAction(UserFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call() {
    ((BaseActivity)fragment.r()).showLoadingDialog();
  }
}
