/*
 * Shows the activity's loading dialog with the proposal progress text. As an Action0 it takes no
 * argument.
 */
package com.syvodor.www.app.ui.user;

import com.syvodor.www.app.R;

import rx.functions.Action0;

class ProposalLoadingAction implements Action0 {
    final ProposalActivity activity;

    ProposalLoadingAction(ProposalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.showLoadingDialogWithText(activity.getString(R.string.proposaling));
    }
}
