/*
 * Pull-to-refresh frame with the classic header that chooses, at the start of each touch, who gets
 * sideways drags. On every ACTION_DOWN it asks the installed HorizontalMoveArea about the touch
 * point. It passes the negated answer to the library's disableWhenHorizontalMove before normal
 * dispatch goes on. With no area set, the library's own setting is left as it was.
 */
package com.syvodor.www.app.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Pull-to-refresh layout with the classic header. A HorizontalMoveArea decides, per touch, whether
 * a sideways drag stays with the refresh layout (true) or goes to the child views (false).
 */
public class PullToRefreshLayout extends PtrClassicFrameLayout {

    public interface HorizontalMoveArea {
        boolean isHorizontalMoveArea(float x, float y);
    }

    private HorizontalMoveArea horizontalMoveArea;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHorizontalMoveArea(HorizontalMoveArea horizontalMoveArea) {
        this.horizontalMoveArea = horizontalMoveArea;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Checked only on the down event, so the choice made for the touch point holds for the
        // whole gesture.
        if (e.getAction() == MotionEvent.ACTION_DOWN && horizontalMoveArea != null) {
            // A point inside the area passes false and a point outside passes true.
            disableWhenHorizontalMove(!horizontalMoveArea.isHorizontalMoveArea(e.getX(), e.getY()));
        }
        return super.dispatchTouchEvent(e);
    }
}
