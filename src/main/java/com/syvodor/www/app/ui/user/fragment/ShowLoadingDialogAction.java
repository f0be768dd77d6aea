/*
 * Shows the loading dialog of the fragment's host activity. The fragment must be attached to a
 * BaseActivity when this runs, or getActivity or the cast fails.
 */
package com.syvodor.www.app.ui.user.fragment;

import com.syvodor.www.app.base.BaseActivity;

class ShowLoadingDialogAction implements rx.functions.Action0 {
  final UserFragment fragment;

  ShowLoadingDialogAction(UserFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call() {
    ((BaseActivity)fragment.getActivity()).showLoadingDialog();
  }
}
