/*
 * Rx error callback that passes a failure to SecKillFragment.handleError together with the
 * position fixed when the action was created. Each subscription can therefore report the position
 * it was made for.
 */
package com.syvodor.www.app.ui.home.fragment;

import rx.functions.Action1;

final class SecKillFragmentErrorAction implements Action1 {
    private final SecKillFragment fragment;
    private final int position;

    private SecKillFragmentErrorAction(SecKillFragment secKillFragment, int i) {
        this.fragment = secKillFragment;
        this.position = i;
    }

    /**
     * The constructor is private, so this factory is the only way to build one.
     */
    public static Action1 create(SecKillFragment fragment, int i) {
        return new SecKillFragmentErrorAction(fragment, i);
    }

    @Override
    public void call(Object obj) {
        this.fragment.handleError(this.position, (Throwable) obj);
    }
}
