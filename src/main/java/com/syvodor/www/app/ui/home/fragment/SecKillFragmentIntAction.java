package com.syvodor.www.app.ui.home.fragment;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

/**
 * Success callback. It passes the emitted list to handleSuccess with the position captured at
 * creation, so each result reaches its own slot.
 */
final class SecKillFragmentIntAction implements rx.c.c {
    private final SecKillFragment fragment;
    private final int position;

    private SecKillFragmentIntAction(SecKillFragment secKillFragment, int i) {
        this.fragment = secKillFragment;
        this.position = i;
    }

    public static rx.c.c create(SecKillFragment fragment, int i) {
        return new SecKillFragmentIntAction(fragment, i);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        this.fragment.handleSuccess(this.position, (List) obj);
    }
}
