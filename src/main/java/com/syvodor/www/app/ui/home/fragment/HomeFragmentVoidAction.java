package com.syvodor.www.app.ui.home.fragment;


/**
 * Passes each emitted item, cast to Void, to the fragment's see-all click handler.
 */
final class HomeFragmentVoidAction implements rx.functions.Action1 {
    private final HomeFragment fragment;

    private HomeFragmentVoidAction(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    public static rx.functions.Action1 create(HomeFragment fragment) {
        return new HomeFragmentVoidAction(fragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.onSeeAllClick((Void) obj);
    }
}
