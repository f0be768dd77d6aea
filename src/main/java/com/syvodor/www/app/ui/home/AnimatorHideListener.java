/*
 * Animator listener that hides the close icon when an animation starts, and hides the prompt
 * content only when the animation ends.
 */
package com.syvodor.www.app.ui.home;

import android.animation.Animator;
import android.view.View;

class AnimatorHideListener implements Animator.AnimatorListener{

    final BusinessGoodsActivity activity;

    AnimatorHideListener(final BusinessGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.imageClose.setVisibility(View.GONE);
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so a cancelled run still hides the prompt
     * content.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        activity.promptContent.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
