/*
 * Connects an RxJava click stream to BaseListFragment.onFooterReloadClick. Every emitted item is
 * cast to Void and forwarded unchanged.
 */
package com.syvodor.www.app.base;

final class ListFragmentFooterReloadAction implements rx.functions.Action1 {

    private final BaseListFragment fragment;

    private ListFragmentFooterReloadAction(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(BaseListFragment fragment) {
        return new ListFragmentFooterReloadAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.onFooterReloadClick((Void) o);
    }
}
