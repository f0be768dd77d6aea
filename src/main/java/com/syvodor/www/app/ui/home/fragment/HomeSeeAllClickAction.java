/*
 * An Action1 that turns each emission of a click stream into a call to HomeFragment's see-all
 * handler. Instances are built only through create.
 */
package com.syvodor.www.app.ui.home.fragment;


/**
 * Passes each emitted item, cast to Void, to the fragment's see-all click handler.
 */
final class HomeSeeAllClickAction implements rx.functions.Action1 {
    private final HomeFragment fragment;

    private HomeSeeAllClickAction(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    public static rx.functions.Action1 create(HomeFragment fragment) {
        return new HomeSeeAllClickAction(fragment);
    }

    @Override
    public void call(Object obj) {
        // A non-null item that is not a Void throws ClassCastException.
        this.fragment.onSeeAllClick((Void) obj);
    }
}
