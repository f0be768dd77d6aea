/*
 * Scrolls itself vertically between 0, where the header is fully shown, and topViewHeight, where
 * the tabs are stuck at the top. Two input paths move that offset, and both move the header before
 * the inner list. One is touches intercepted from children, and the other is nested scrolling from
 * a child that supports it. Drags, flings run by the OverScroller through computeScroll, and
 * smoothScrollTo all end in the overridden scrollTo. That method clamps the offset and reports to
 * the listener. The three children are found by id after inflation, and onMeasure uses them.
 */
package com.syvodor.www.app.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.syvodor.www.app.R;

/**
 * A vertical header (id_stickynavlayout_topview), tabs (id_stickynavlayout_indicator) and a pager
 * (id_stickynavlayout_viewpager). Scrolling up first moves the header away, then the tabs stick
 * at the top and the page's list scrolls; scrolling down brings the header back once the list is
 * at its top.
 */
public class StickyNavLayout extends LinearLayout {

    public interface ScrollListener {
        void onStickyChanged(boolean isSticky);

        void onScrolled(float scrollX, int scrollY);
    }

    private View topView;
    private View indicator;
    private ViewPager viewPager;
    /**
     * The largest allowed scroll offset, refreshed on every measure.
     */
    private int topViewHeight;
    /**
     * The last sticky state reported, so onStickyChanged fires only on a change.
     */
    private boolean sticky;
    private ScrollListener listener;
    private final OverScroller scroller;
    private final int touchSlop;
    private final int maxVelocity;
    private VelocityTracker velocityTracker;
    /**
     * Y of the last handled touch; intercept and touch handling share it to compute drag deltas.
     */
    private float lastY;

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topView = findViewById(R.id.id_stickynavlayout_topview);
        indicator = findViewById(R.id.id_stickynavlayout_indicator);
        // Each id must be present, since onMeasure dereferences these fields.
        viewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // the pager fills the height below the tabs, so once stuck the list takes all of it
        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        // E.g. a 1000 px tall view with 100 px tabs gives a 900 px pager.
        lp.height = getMeasuredHeight() - indicator.getMeasuredHeight();
        // UNSPECIFIED lets the header take its full natural height, whatever space is left.
        topView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        topViewHeight = topView.getMeasuredHeight();
        // A second pass with an exact total taller than the view, so header, tabs and pager stack
        // and the overflow is reached by scrolling; e.g. 300 + 100 + 900 = 1300 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                topViewHeight + indicator.getMeasuredHeight() + lp.height, MeasureSpec.EXACTLY));
    }

    /** The header's content changed: measure it again. */
    public void updateTopViewHeight() {
        requestLayout();
    }

    public void setOnStickStateChangeListener(ScrollListener listener) {
        this.listener = listener;
    }

    public void smoothScrollTo(int x, int y, int duration) {
        // Stops any fling so it cannot fight the animator; the animator sets scrollX and scrollY,
        // which go through scrollTo and its clamp.
        scroller.forceFinished(true);
        ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofInt("scrollX", x),
                PropertyValuesHolder.ofInt("scrollY", y)).setDuration(duration).start();
    }

    @Override
    public void computeScroll() {
        // Advances a fling started by a touch release or a nested pre-fling, one frame at a time,
        // until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps into [0, topViewHeight]; e.g. with a 300 px header, 350 becomes 300 and -20
        // becomes 0.
        y = Math.max(0, Math.min(y, topViewHeight));
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        if (listener != null) {
            // The listener hears every call, even when the offset did not change.
            listener.onScrolled(x, y);
            // Sticky means the header is fully scrolled away.
            if (sticky != (y == topViewHeight)) {
                sticky = y == topViewHeight;
                listener.onStickyChanged(sticky);
            }
        }
    }

    /** Takes a vertical drag that moves the header: up while it shows, down once the list is at its top. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new touch stops any running fling so the finger takes over.
            scroller.forceFinished(true);
            lastY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - lastY) > touchSlop) {
            // Finger moving up while part of the header still shows: take the gesture to hide it.
            boolean hideTop = ev.getY() < lastY && getScrollY() < topViewHeight;
            // Finger moving down with the header partly hidden and the current page's list at its
            // top: take the gesture to reveal the header.
            boolean showTop = ev.getY() > lastY && getScrollY() > 0 && !listCanScrollUp();
            if (hideTop || showTop) {
                // Resetting lastY makes onTouchEvent measure from the intercept point, so the slop
                // distance is not applied as a jump.
                lastY = ev.getY();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Created per gesture and recycled on up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A positive delta raises the offset; scrollBy goes through scrollTo, so the
                // offset stays clamped.
                scrollBy(0, (int) (lastY - ev.getY()));
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maxVelocity);
                // Negated because a finger moving up has negative velocity but must raise the
                // offset; the fling is bounded to the header range.
                scroller.fling(0, getScrollY(), 0, (int) -velocityTracker.getYVelocity(), 0, 0, 0, topViewHeight);
                postInvalidateOnAnimation();
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Up falls through to here, so the tracker is released on both endings.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    /** Whether the list on the pager's current page is scrolled away from its top. */
    private boolean listCanScrollUp() {
        // The current page is the child whose left edge equals the pager's scroll position.
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View page = viewPager.getChildAt(i);
            if (page.getLeft() == viewPager.getScrollX()) {
                View list = page.findViewById(R.id.id_stickynavlayout_innerscrollview);
                // A page without the inner list id counts as being at its top, so pulling down can
                // reveal the header.
                return list != null && list.canScrollVertically(-1);
            }
        }
        // When no page is aligned, as during a swipe between pages, this also counts as being at
        // the top.
        return false;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Joins any nested scroll with a vertical part; horizontal-only ones are left to the
        // child.
        return (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Same rules as the touch path, except the scrolling child itself reports whether it is at
        // its top.
        boolean hideTop = dy > 0 && getScrollY() < topViewHeight;
        boolean showTop = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideTop || showTop) {
            int before = getScrollY();
            scrollBy(0, dy);
            // Reports only what the clamped scroll took, so the child scrolls the rest; e.g. dy 50
            // with 20 px of header left consumes 20.
            consumed[1] = getScrollY() - before;
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Takes only upward flings while the header still shows, and runs them on the header up to
        // the stuck position; returning true keeps the child from flinging as well.
        if (velocityY > 0 && getScrollY() < topViewHeight) {
            scroller.fling(0, getScrollY(), 0, (int) velocityY, 0, 0, 0, topViewHeight);
            postInvalidateOnAnimation();
            return true;
        }
        return false;
    }
}
