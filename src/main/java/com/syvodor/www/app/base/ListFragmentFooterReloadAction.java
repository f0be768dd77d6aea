package com.syvodor.www.app.base;

final class ListFragmentFooterReloadAction implements rx.c.c {

    private final BaseListFragment fragment;

    private ListFragmentFooterReloadAction(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.c.c create(BaseListFragment fragment) {
        return new ListFragmentFooterReloadAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.onFooterReloadClick((Void) o);
    }
}
