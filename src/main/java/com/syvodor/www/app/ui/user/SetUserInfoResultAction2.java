package com.syvodor.www.app.ui.user;

import rx.functions.Action1;

/**
 * Forwards each avatar-click emission to onAvatarClicked, casting the item to Void.
 */
final class SetUserInfoResultAction2 implements Action1 {
    private final SetUserInfoActivity activity;

    private SetUserInfoResultAction2(SetUserInfoActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SetUserInfoActivity activity) {
        return new SetUserInfoResultAction2(activity);
    }

    @Override
    public void call(Object next) {
        activity.onAvatarClicked((Void) next);
    }
}
