/*
 * Passes each item from an RxJava click stream, cast to Void, to
 * BaseListFragment.onErrorReloadClick, the handler for the error panel's reload.
 */
package com.syvodor.www.app.base;

final class ListFragmentErrorReloadAction implements rx.functions.Action1 {

    private final BaseListFragment fragment;

    private ListFragmentErrorReloadAction(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(BaseListFragment fragment) {
        return new ListFragmentErrorReloadAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.onErrorReloadClick((Void) o);
    }
}
