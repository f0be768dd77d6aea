/*
 * Animator update listener that copies each int animated value straight into a ClipDrawable's
 * level, whose range is 0 to 10000. An animator running from 0 to 10000 therefore reveals the
 * drawable fully.
 */
package com.syvodor.www.app.ui.home;

import android.animation.ValueAnimator;
import android.graphics.drawable.ClipDrawable;

class ClipLevelIncreaseListener implements ValueAnimator.AnimatorUpdateListener{
    final BusinessGoodsActivity activity;
    final ClipDrawable drawable;

    ClipLevelIncreaseListener(final BusinessGoodsActivity activity, final ClipDrawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int level = (int) animation.getAnimatedValue();
        drawable.setLevel(level);
    }
}
