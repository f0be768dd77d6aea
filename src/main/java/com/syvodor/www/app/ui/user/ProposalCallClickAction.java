/*
 * Binds a ProposalActivity to a click stream so that each emission reaches onCallClicked. The
 * private constructor leaves create as the only way to get one.
 */
package com.syvodor.www.app.ui.user;

import rx.functions.Action1;

/**
 * Forwards each click emission to onCallClicked, casting the item to Void.
 */
final class ProposalCallClickAction implements Action1 {
    private final ProposalActivity activity;

    private ProposalCallClickAction(ProposalActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ProposalActivity activity) {
        return new ProposalCallClickAction(activity);
    }

    @Override
    public void call(Object next) {
        activity.onCallClicked((Void) next);
    }
}
