/*
 * Moves the highlighted dot of a CircleIndicator when its ViewPager changes page. onPageSelected
 * stops both animators, gives the dot at lastPosition the unselected background and unselect
 * animation, gives the new page's dot the selected background and select animation, then stores
 * the position in lastPosition for the next call. The scroll callbacks only log.
 */
package com.syvodor.www.app.widget.banner;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    final CircleIndicator indicator;

    IndicatorPageListener(CircleIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int pixelsOffset) {
        Log.e("CircleIndicator", "<< onPageScrolled position :" + position + ", positionOffset: " + positionOffset + ", positionOffsetPixels: " + pixelsOffset);
    }

    @Override
    public void onPageSelected(int position){
        Log.e("CircleIndicator", "<< onPageSelected position :" + position);
        // With no adapter or an empty one nothing changes, and lastPosition keeps its old value.
        if (indicator.viewPager.getAdapter() == null || indicator.viewPager.getAdapter().getCount() <= 0) {
            return;
        }
        // Each animator is stopped before setTarget below, so one animator never drives two dots
        // at once.
        if (indicator.unselectAnimator.isRunning()) {
            indicator.unselectAnimator.end();
            indicator.unselectAnimator.cancel();
        }
        if(indicator.selectAnimator.isRunning()){
            indicator.selectAnimator.end();
            indicator.selectAnimator.cancel();
        }

        // A lastPosition of -1, which the data observer sets when the old selection no longer
        // fits, means no dot is unhighlighted.
        if(indicator.lastPosition >= 0) {
            final View currIndicator = indicator.getChildAt(indicator.lastPosition);
            if (currIndicator != null) {
                currIndicator.setBackgroundResource(indicator.unselectedBackgroundRes);
                indicator.unselectAnimator.setTarget(currIndicator);
                indicator.unselectAnimator.start();
            }
        }

        // getChildAt returns null past the last dot, so such a page highlights nothing but still
        // becomes lastPosition.
        final View selectedIndicator = indicator.getChildAt(position);
        if(selectedIndicator != null) {
            selectedIndicator.setBackgroundResource(indicator.selectedBackgroundRes);
            indicator.selectAnimator.setTarget(selectedIndicator);
            indicator.selectAnimator.start();
        }
        indicator.lastPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.e("CircleIndicator", "<< onPageSelected position :" + state);

    }
}
