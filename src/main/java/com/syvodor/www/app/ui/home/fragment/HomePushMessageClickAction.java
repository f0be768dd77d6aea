/*
 * Lets an RxJava click stream drive HomeFragment's push-message handler. Each instance is bound to
 * one TextView, and the private constructor leaves create as the only way to build one.
 */
package com.syvodor.www.app.ui.home.fragment;

import android.widget.TextView;


/**
 * Passes each emitted item, cast to Void, to the push-message click handler along with the
 * TextView captured at creation.
 */
final class HomePushMessageClickAction implements rx.functions.Action1 {
    private final HomeFragment fragment;
    private final TextView view;

    private HomePushMessageClickAction(HomeFragment homeFragment, TextView textView) {
        this.fragment = homeFragment;
        this.view = textView;
    }

    public static rx.functions.Action1 create(HomeFragment fragment, TextView view) {
        return new HomePushMessageClickAction(fragment, view);
    }

    @Override
    public void call(Object obj) {
        // The cast accepts only null or a Void, so any other item throws ClassCastException here.
        this.fragment.onPushMessageClick(this.view, (Void) obj);
    }
}
