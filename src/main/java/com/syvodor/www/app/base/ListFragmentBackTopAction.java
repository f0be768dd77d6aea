/*
 * Turns RxJava click events into calls to BaseListFragment.onBackTopClick. Each emitted item is
 * cast to Void before being passed.
 */
package com.syvodor.www.app.base;

final class ListFragmentBackTopAction implements rx.functions.Action1 {

    private final BaseListFragment fragment;

    private ListFragmentBackTopAction(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(BaseListFragment fragment) {
        return new ListFragmentBackTopAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.onBackTopClick((Void) o);
    }
}
