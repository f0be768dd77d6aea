/*
 * Wraps another PagerAdapter so a ViewPager can loop. With looping on, it reports two more pages
 * than the inner adapter: extra page 0 shows the last real item and extra page realCount + 1 shows
 * the first. instantiateItem and destroyItem map wrapper positions through toRealPosition, except
 * for fragment-based inner adapters, whose positions pass through unchanged. Most other
 * PagerAdapter calls are forwarded as they are. With caching on, pages destroyed at the first or
 * last real position are parked in cachedItems and handed back by the next instantiateItem at that
 * position.
 */
package com.syvodor.www.app.widget.banner;

import android.os.Parcelable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPagerAdapter with capability of recycling views
 * <p>
 * Use two cached items at most in order to recycle views.
 */
public class LoopPagerAdapterWrapper extends PagerAdapter {
    private static final boolean DEFAULT_CACHE_ENABLED = true;
    private static final boolean DEFAULT_LOOP_ENABLED = true;
    private PagerAdapter innerAdapter;
    /**
     * Pages released at the first or last real position, keyed by wrapper position. They are kept
     * here instead of being destroyed and are handed back by instantiateItem.
     */
    private SparseArray<CachedItem> cachedItems = new SparseArray<>();
    private boolean cacheEnabled = DEFAULT_CACHE_ENABLED;
    private boolean loopEnabled = DEFAULT_LOOP_ENABLED;


    LoopPagerAdapterWrapper(PagerAdapter innerAdapter) {
        this.innerAdapter = innerAdapter;
    }

    void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    /**
     * The first real item sits at 1 when looping, after the extra leading page, and at 0
     * otherwise.
     */
    private int getFirstItemPosition() {
        return loopEnabled ? 1 : 0;
    }

    /**
     * For example, 3 items with looping give 1 + 3 - 1 = 3.
     */
    private int getLastItemPosition() {
        return getFirstItemPosition() + getRealCount() - 1;
    }

    @Override
    public void notifyDataSetChanged() {
        // The cache is replaced before the parent notifies, so pages built for the old data are
        // not handed back by instantiateItem.
        cachedItems = new SparseArray<>();
        super.notifyDataSetChanged();
    }

    /**
     * X position of ViewPager is a logical close loop
     * [0 .. count - 1], count is the size of real data
     * XPositionOfViewPager = (XPositionOfAdapter - 1) % DataCount
     * <p>
     * Used by LoopPageChangeListener
     * Or when you need get data by position from your data list
     */
    int toRealPosition(int adapterPosition) {
        int realCount = getRealCount();
        // With an empty inner adapter, every position maps to 0, which also avoids a modulo by
        // zero.
        if (realCount == 0) {
            return 0;
        }
        if (loopEnabled) {
            // Java's % keeps the dividend's sign, so extra page 0 gives -1, which becomes
            // realCount - 1. With realCount 3, positions 0, 1, 3 and 4 map to 2, 0, 2 and 0.
            int realPosition = (adapterPosition - 1) % realCount;
            if (realPosition < 0)
                realPosition += realCount;
            return realPosition;
        } else {
            return adapterPosition;
        }
    }

    /**
     * XPositionOfAdapterView = XPositionOfViewPager + 1
     *
     * @param viewPagerPosition start with 0
     */
    public int toAdapterPosition(int viewPagerPosition) {
        // Reverses toRealPosition for 0..realCount-1; with looping, 0 becomes 1.
        return loopEnabled ? viewPagerPosition + 1 : viewPagerPosition;
    }

    @Override
    public int getCount() {
        int realCount = getRealCount();
        // With looping, 3 real items give 5 pages: 0 to 4.
        return loopEnabled ? realCount + 2 : realCount;
    }

    public int getRealCount() {
        return innerAdapter.getCount();
    }

    public PagerAdapter getRealAdapter() {
        return innerAdapter;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int childPosition = position;
        // Fragment-based inner adapters receive the wrapper position unchanged.
        if (!(innerAdapter instanceof FragmentPagerAdapter || innerAdapter instanceof FragmentStatePagerAdapter)) {
            childPosition = toRealPosition(position);
        }
        if (cacheEnabled) {
            // The cache is keyed by wrapper position. A page parked at position 1 comes back only
            // for position 1, not for extra page realCount + 1, even though both show the same
            // item.
            CachedItem item = cachedItems.get(position);
            if (item != null) {
                cachedItems.remove(position);
                return item.object;
            }
        }
        return innerAdapter.instantiateItem(container, childPosition);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        final int first = getFirstItemPosition();
        final int last = getLastItemPosition();

        int childPosition = position;
        if (!(innerAdapter instanceof FragmentPagerAdapter || innerAdapter instanceof FragmentStatePagerAdapter)) {
            childPosition = toRealPosition(position);
        }
        // Only the first and last real positions are cached, so at most two pages are held.
        if (cacheEnabled && (position == first || position == last)) { // cache the first and last items, destroy others
            cachedItems.put(position, new CachedItem(container, childPosition, object));
        } else {
            innerAdapter.destroyItem(container, childPosition, object);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        innerAdapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return innerAdapter.isViewFromObject(view, object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        innerAdapter.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        return innerAdapter.saveState();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        innerAdapter.startUpdate(container);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The wrapper position is passed through here without toRealPosition.
        innerAdapter.setPrimaryItem(container, position, object);
    }

    /**
     * Stores the inner position and container along with the page, but instantiateItem reads back
     * only the page object.
     */
    static class CachedItem {
        ViewGroup container;
        int position;
        Object object;

        public CachedItem(ViewGroup container, int position, Object object) {
            this.container = container;
            this.position = position;
            this.object = object;
        }
    }
}
