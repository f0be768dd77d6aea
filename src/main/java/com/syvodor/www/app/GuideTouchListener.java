/*
 * Turns a leftward swipe on the last guide page (index 2) into leaving the guide. The down
 * position is stored, and on release a leftward distance beyond one sixth of the screen width
 * exits once, guarded by GuideActivity.hasLeft. It exits through enterMain when fromSplash is set,
 * or finish otherwise.
 */
package com.syvodor.www.app;

import android.view.MotionEvent;
import android.view.View;

import com.syvodor.www.app.util.ScreenUtil;

class GuideTouchListener implements View.OnTouchListener {
    final GuideActivity activity;

    private float downX;

    GuideTouchListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.viewpager.getCurrentItem() == 2) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://按下的坐标
                    downX = event.getX();
                    break;
                case MotionEvent.ACTION_UP://抬起坐标
                    float upx = event.getX();
                    // Positive means a leftward swipe. On a 1080-px-wide screen the threshold is
                    // 180, so a touch going down at 900 and up at 600 gives 300 and exits.
                    float distance = downX - upx;
                    if (distance > 0 && distance > ScreenUtil.getScreenWidth(activity) / 6 &&
                            !activity.hasLeft) {
                        activity.hasLeft = true;
                        if (activity.fromSplash) {
                            activity.enterMain();
                        } else {
                            activity.finish();
                        }
                    }
                    break;
            }
        }
        return false;
    }
}
