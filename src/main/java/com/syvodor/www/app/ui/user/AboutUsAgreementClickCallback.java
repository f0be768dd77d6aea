/*
 * Forwards each emission of a click stream to AboutUsActivity's agreement handler. It is built
 * only through create and keeps the activity reachable for as long as the action is referenced.
 */
package com.syvodor.www.app.ui.user;

import rx.functions.Action1;

final class AboutUsAgreementClickCallback implements Action1 {
    private final AboutUsActivity activity;

    private AboutUsAgreementClickCallback(AboutUsActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(AboutUsActivity activity) {
        return new AboutUsAgreementClickCallback(activity);
    }

    @Override
    public void call(Object value) {
        // Items must be null or Void, otherwise the cast throws ClassCastException.
        this.activity.onAgreementClicked((Void) value);
    }
}
