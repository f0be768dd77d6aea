/*
 * Shows a ViewPager's page count as a row of equal dots. setViewPager builds the dots and hooks a
 * page listener and a data-set observer to the pager. It then hands the current item to that page
 * listener so the starting page is marked. The fields other than the two listeners are
 * package-visible.
 */
package com.syvodor.www.app.widget.banner;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvodor.www.app.R;

/**
 * A row of dots, one per page of the ViewPager, with the current page's dot highlighted.
 */
public class CircleIndicator extends LinearLayout {
    ViewPager viewPager;
    /**
     * Starts at -1 and is set back to -1 whenever a pager with an adapter is attached.
     */
    int lastPosition = -1;
    Animator selectAnimator;
    Animator unselectAnimator;
    int selectedBackgroundRes = R.drawable.indicator_selected;
    int unselectedBackgroundRes = R.drawable.indicator_unselected;
    private final IndicatorPageListener pageListener = new IndicatorPageListener(this);
    private final IndicatorDataObserver dataObserver = new IndicatorDataObserver(this);

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Built without a target view; they fade between the 0.5 alpha of an unselected dot and
        // full alpha over 150 ms.
        selectAnimator = ObjectAnimator.ofFloat(null, "alpha", 0.5f, 1f).setDuration(150);
        unselectAnimator = ObjectAnimator.ofFloat(null, "alpha", 1f, 0.5f).setDuration(150);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // A pager with no adapter is only stored; no dots, listener or observer are set up.
        if (viewPager.getAdapter() != null) {
            lastPosition = -1;
            createIndicators();
            // Removed first, so repeated calls do not add the same listener twice.
            viewPager.removeOnPageChangeListener(pageListener);
            viewPager.addOnPageChangeListener(pageListener);
            viewPager.getAdapter().registerDataSetObserver(dataObserver);
            // Marks the starting page by passing the current item to the listener that handles
            // page changes.
            pageListener.onPageSelected(viewPager.getCurrentItem());
        }
    }

    void createIndicators() {
        // Rebuilt from scratch so the dot count equals the adapter count.
        removeAllViews();
        int count = viewPager.getAdapter().getCount();
        int size = getResources().getDimensionPixelSize(R.dimen.indicator_size);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(unselectedBackgroundRes);
            // Unselected dots start at half alpha, which is also where the select animation
            // starts.
            dot.setAlpha(0.5f);
            LayoutParams lp = new LayoutParams(size, size);
            // Half a dot on each side puts neighbouring dots one dot apart; e.g. 8 px dots get 4
            // px margins and 8 px gaps.
            lp.leftMargin = lp.rightMargin = size / 2;
            addView(dot, lp);
        }
    }
}
