/*
 * Action1 for the success side of a list load in SecKillFragment. It holds the fragment and a
 * fixed position, and create is the only way to build one.
 */
package com.syvodor.www.app.ui.home.fragment;

import java.util.List;

import rx.functions.Action1;

/**
 * Success callback. It passes the emitted list to handleSuccess with the position captured at
 * creation, so each result reaches its own slot.
 */
final class SecKillFragmentListAction implements Action1 {
    private final SecKillFragment fragment;
    private final int position;

    private SecKillFragmentListAction(SecKillFragment secKillFragment, int i) {
        this.fragment = secKillFragment;
        this.position = i;
    }

    public static Action1 create(SecKillFragment fragment, int i) {
        return new SecKillFragmentListAction(fragment, i);
    }

    @Override
    public void call(Object obj) {
        // This is a raw cast, so any List passes; its element type is only checked once
        // handleSuccess uses the items.
        this.fragment.handleSuccess(this.position, (List) obj);
    }
}
