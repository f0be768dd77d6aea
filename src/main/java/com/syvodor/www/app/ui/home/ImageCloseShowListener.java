/*
 * Animator listener that makes the close icon visible only once an animation ends, the reverse of
 * AnimatorHideListener, which hides the icon at the start.
 */
package com.syvodor.www.app.ui.home;

import android.animation.Animator;
import android.view.View;

class ImageCloseShowListener implements Animator.AnimatorListener{

    final BusinessGoodsActivity activity;

    ImageCloseShowListener(final BusinessGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * Android also calls onAnimationEnd after a cancel, so the icon is shown even then.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        activity.imageClose.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
