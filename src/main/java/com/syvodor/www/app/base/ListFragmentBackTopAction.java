package com.syvodor.www.app.base;

final class ListFragmentBackTopAction implements rx.c.c {

    private final BaseListFragment fragment;

    private ListFragmentBackTopAction(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.c.c create(BaseListFragment fragment) {
        return new ListFragmentBackTopAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.onBackTopClick((Void) o);
    }
}
