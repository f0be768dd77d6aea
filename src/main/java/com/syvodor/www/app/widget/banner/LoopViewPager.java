/*
 * Wraps any adapter set on it and translates positions both ways, so callers work in real
 * positions while the base pager works in wrapped ones. Listeners added through
 * addOnPageChangeListener are kept in a list here and never reach the base pager. The base pager
 * calls only the single internal listener registered in the constructor. Auto-advance is handler
 * message 0, sent again by resetLoopTimer whenever looping is on.
 */
package com.syvodor.www.app.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager that loops: the adapter is wrapped with one extra page at each end, and positions
 * seen from outside are real positions. With looping on, it moves to the next page every interval.
 */
public class LoopViewPager extends ViewPager {
    static String TAG = "LoopViewPager";

    LoopPagerAdapterWrapper adapterWrapper;
    List<OnPageChangeListener> onPageChangeListeners;
    boolean loopPicture;
    private int interval = 3000;
    /**
     * Bound to the main looper, so loop messages run on the UI thread.
     */
    private Handler loopHandler;

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        loopHandler = new LoopHandler(this, Looper.getMainLooper());
        // Calls super so this listener goes straight to the base pager rather than into the list
        // kept here.
        super.addOnPageChangeListener(new LoopPageChangeListener(this));
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        adapterWrapper = new LoopPagerAdapterWrapper(adapter);
        super.setAdapter(adapterWrapper);
        // Starts on real page 0, converted to its wrapped position, with no animation.
        setCurrentItem(0, false);
    }

    @Override
    public PagerAdapter getAdapter() {
        // Callers get back the adapter they set, not the wrapper.
        return adapterWrapper != null ? adapterWrapper.getRealAdapter() : null;
    }

    @Override
    public int getCurrentItem() {
        // The real position; before any adapter is set, 0.
        return adapterWrapper != null ? adapterWrapper.toRealPosition(super.getCurrentItem()) : 0;
    }

    /**
     * The base pager's own wrapped index.
     */
    int getRawCurrentItem() {
        return super.getCurrentItem();
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Takes a real position, and an adapter must be set first because the wrapper does the
        // conversion.
        super.setCurrentItem(adapterWrapper.toAdapterPosition(item), smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // A request for the page already shown does nothing; any other page is reached with
        // animation.
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        if (onPageChangeListeners == null) {
            onPageChangeListeners = new ArrayList<>();
        }
        // Duplicates are kept; the same listener added twice is stored twice.
        onPageChangeListeners.add(listener);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        if (onPageChangeListeners != null) {
            onPageChangeListeners.remove(listener);
        }
    }

    /**
     * Used at the next scheduling; a message already pending keeps its old delay.
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setLoopPicture(boolean loopPicture) {
        this.loopPicture = loopPicture;
        // Applied at once: turning looping on schedules the next move after one interval, and
        // turning it off cancels any pending move.
        resetLoopTimer();
    }

    public void startLoop() {
        resetLoopTimer();
    }

    public void stopLoop() {
        // Cancels the pending move but leaves looping on, so a later startLoop or resetLoopTimer
        // schedules again.
        loopHandler.removeMessages(0);
    }

    void resetLoopTimer() {
        // Clearing first keeps at most one message pending, so repeated calls restart the wait
        // instead of stacking moves.
        loopHandler.removeMessages(0);
        if (loopPicture) {
            loopHandler.sendEmptyMessageDelayed(0, interval);
        }
    }
}
