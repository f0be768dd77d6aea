package com.syvodor.www.app.ui.home.fragment;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Passes each emitted item, cast to Void, to the fragment's see-all click handler.
 */
final class HomeFragmentVoidAction implements rx.c.c {
    private final HomeFragment fragment;

    private HomeFragmentVoidAction(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    public static rx.c.c create(HomeFragment fragment) {
        return new HomeFragmentVoidAction(fragment);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        this.fragment.onSeeAllClick((Void) obj);
    }
}
