package com.syvodor.www.app.base;

final class ListFragmentErrorReloadAction implements rx.c.c {

    private final BaseListFragment fragment;

    private ListFragmentErrorReloadAction(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.c.c create(BaseListFragment fragment) {
        return new ListFragmentErrorReloadAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.onErrorReloadClick((Void) o);
    }
}
