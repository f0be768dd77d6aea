/*
 * Forwards each event from the confirm trigger to the activity's onConfirmClicked, cast to Void.
 * Instances come only from create, because the constructor is private.
 */
package com.syvodor.www.app.ui.user;

import rx.functions.Action1;

final class SetUserInfoSaveAction implements Action1 {
    private final SetUserInfoActivity activity;

    private SetUserInfoSaveAction(SetUserInfoActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SetUserInfoActivity activity) {
        return new SetUserInfoSaveAction(activity);
    }

    @Override
    public void call(Object next) {
        activity.onConfirmClicked((Void) next);
    }
}
