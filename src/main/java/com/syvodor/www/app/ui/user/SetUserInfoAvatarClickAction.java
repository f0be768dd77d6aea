/*
 * Binds a SetUserInfoActivity to an avatar click stream. Create is the only way to build one, and
 * each item must be null or Void or the cast throws ClassCastException.
 */
package com.syvodor.www.app.ui.user;

import rx.functions.Action1;

/**
 * Forwards each avatar-click emission to onAvatarClicked, casting the item to Void.
 */
final class SetUserInfoAvatarClickAction implements Action1 {
    private final SetUserInfoActivity activity;

    private SetUserInfoAvatarClickAction(SetUserInfoActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SetUserInfoActivity activity) {
        return new SetUserInfoAvatarClickAction(activity);
    }

    @Override
    public void call(Object next) {
        activity.onAvatarClicked((Void) next);
    }
}
