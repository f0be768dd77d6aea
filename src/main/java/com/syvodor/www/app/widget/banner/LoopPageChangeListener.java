/*
 * Sits between a LoopViewPager and the listeners in its onPageChangeListeners list. Before
 * forwarding each callback, it turns raw pager positions, which include the two extra loop pages,
 * into real data positions. When the pager rests on an extra page at either end, it calls
 * setCurrentItem with the real position and no animation. Every page selection also calls the
 * pager's resetLoopTimer.
 */
package com.syvodor.www.app.widget.banner;

import android.support.v4.view.ViewPager;
import android.util.Log;

class LoopPageChangeListener implements ViewPager.OnPageChangeListener {
    final LoopViewPager pager;
    private float lastOffset;
    /**
     * Holds the last real position sent to listeners. It starts at -1, so the first selection
     * always goes through.
     */
    private float lastPosition;

    LoopPageChangeListener(LoopViewPager pager) {
        this.pager = pager;
        lastOffset = -1;
        lastPosition = -1;
    }

    @Override
    public void onPageSelected(int position) {
        Log.e(LoopViewPager.TAG, ">> onPageSelected(" + position + ")");
        position = pager.adapterWrapper.toRealPosition(position);
        // Repeats are dropped. With 3 items, raw page 0 and raw page 3 both map to real position
        // 2, so listeners hear of it once.
        if (lastPosition != position) {
            lastPosition = position;
            if (pager.onPageChangeListeners != null) {
                for (int index = 0; index < pager.onPageChangeListeners.size(); index++) {
                    ViewPager.OnPageChangeListener listener = pager.onPageChangeListeners.get(index);
                    if (listener != null) {
                        listener.onPageSelected(position);
                    }
                }
            }
        }
        // Runs on every selection, including a repeated one.
        pager.resetLoopTimer();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.e(LoopViewPager.TAG, ">> onPageScrolled(" + position + ")");
        int realPosition = position;
        // Both the current and the previous offset must be 0, so the jump needs two settled
        // callbacks in a row.
        if (pager.adapterWrapper != null) {
            realPosition = pager.adapterWrapper.toRealPosition(position);
            // settled on the fake first or last page: jump to the matching real page
            if ((positionOffset == 0)
                    && (lastOffset == 0)
                    && (position == 0 || position == pager.adapterWrapper.getCount() - 1)) {
                pager.setCurrentItem(realPosition, false);
            }
        }

        lastOffset = positionOffset;
        if (pager.onPageChangeListeners != null) {
            for (int i = 0; i < pager.onPageChangeListeners.size(); i++) {
                ViewPager.OnPageChangeListener listener = pager.onPageChangeListeners.get(i);
                if (listener != null) {
                    // On the last real page, listeners get no offset. Past the halfway point they
                    // are told page 0, otherwise the last page. With 3 items, realPosition 2 and
                    // offset 0.7 give onPageScrolled(0, 0, 0).
                    if (realPosition != pager.adapterWrapper.getRealCount() - 1) {
                        listener.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
                    } else {
                        if (positionOffset > .5) {
                            listener.onPageScrolled(0, 0, 0);
                        } else {
                            listener.onPageScrolled(realPosition, 0, 0);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is ViewPager.SCROLL_STATE_IDLE. The raw current item is compared with 0 and
        // getCount() - 1, the extra end pages.
        if (pager.adapterWrapper != null) {
            int position = pager.getRawCurrentItem();
            int realPosition = pager.adapterWrapper.toRealPosition(position);
            // idle on the fake first or last page: jump to the matching real page
            if (state == 0 && (position == 0 || position == pager.adapterWrapper.getCount() - 1)) {
                pager.setCurrentItem(realPosition, false);
            }
        }
        if (pager.onPageChangeListeners != null) {
            for (int index = 0; index < pager.onPageChangeListeners.size(); index++) {
                ViewPager.OnPageChangeListener listener = pager.onPageChangeListeners.get(index);
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        }
    }
}
