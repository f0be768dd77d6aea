package com.syvodor.www.app.ui.home.fragment;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Error callback. It passes the Throwable to handleError with the position captured at creation,
 * so each failure reaches its own slot.
 */
final class SecKillFragmentErrorAction implements rx.c.c {
    private final SecKillFragment fragment;
    private final int position;

    private SecKillFragmentErrorAction(SecKillFragment secKillFragment, int i) {
        this.fragment = secKillFragment;
        this.position = i;
    }

    public static rx.c.c create(SecKillFragment fragment, int i) {
        return new SecKillFragmentErrorAction(fragment, i);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        this.fragment.handleError(this.position, (Throwable) obj);
    }
}
