/*
 * Forwards each event from the submit trigger to the activity's onSubmitClicked, cast to Void.
 * Instances come only from create, because the constructor is private.
 */
package com.syvodor.www.app.ui.user;

import rx.functions.Action1;

final class ProposalSubmitAction implements Action1 {
    private final ProposalActivity activity;

    private ProposalSubmitAction(ProposalActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ProposalActivity activity) {
        return new ProposalSubmitAction(activity);
    }

    @Override
    public void call(Object next) {
        activity.onSubmitClicked((Void) next);
    }
}
