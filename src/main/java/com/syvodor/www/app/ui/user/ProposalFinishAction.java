/*
 * Closes the proposal screen when the delay timer started by ProposalSubscriber fires. The timer's
 * tick value is ignored.
 */
package com.syvodor.www.app.ui.user;

import rx.functions.Action1;

class ProposalFinishAction implements Action1 {
    final ProposalSubscriber parent;

    ProposalFinishAction(ProposalSubscriber parent) {
        this.parent = parent;
    }

    @Override
    public void call(Object aLong) {
        onDelayFinished((Long) aLong);
    }

    public void onDelayFinished(Long aLong) {
        parent.activity.finish();
    }
}
