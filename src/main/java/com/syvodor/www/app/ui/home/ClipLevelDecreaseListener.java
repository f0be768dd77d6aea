/*
 * Animator update listener that drives a ClipDrawable in reverse across its 0 to 10000 level
 * range. For example, an int value of 2500 sets level 7500, so rising values shrink the visible
 * part.
 */
package com.syvodor.www.app.ui.home;

import android.animation.ValueAnimator;
import android.graphics.drawable.ClipDrawable;

class ClipLevelDecreaseListener implements ValueAnimator.AnimatorUpdateListener{
    final BusinessGoodsActivity activity;
    final ClipDrawable drawable;

    ClipLevelDecreaseListener(final BusinessGoodsActivity activity, final ClipDrawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int level = (int) animation.getAnimatedValue();
        drawable.setLevel(10000 - level);
    }
}
