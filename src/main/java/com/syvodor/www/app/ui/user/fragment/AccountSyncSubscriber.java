/*
 * Handles the result of an account sync request in an Rx chain. Each emitted item is cast to
 * HttpObj, and an error code of zero shows a confirmation dialog on the fragment's activity.
 * Errors are only logged.
 */
package com.syvodor.www.app.ui.user.fragment;

import com.syvodor.www.app.bean.HttpObj;
import com.syvodor.www.app.util.LogUtil;
import com.syvodor.www.app.util.PermissionDialogs;

import rx.Subscriber;

class AccountSyncSubscriber extends Subscriber {

    final UserFragment userFragment;

    AccountSyncSubscriber(UserFragment userFragment) {
        this.userFragment = userFragment;
    }

    @Override
    public void onNext(Object o) {
        syncAccount((HttpObj) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        LogUtil.error("TAG", e.getMessage());
    }

    //同步成功，提示
    public void syncAccount(HttpObj bean) {
        // Any nonzero code is dropped silently and no dialog appears.
        if (bean.getErrcode() == 0) {
            PermissionDialogs.showConfirmDialog(userFragment.getActivity(), "账户已同步", null);
        }
    }
}
