/*
 * Scroll listener that stores the sticky layout's vertical offset on the activity before
 * refreshing the back-to-top button. Changes in stickiness are ignored.
 */
package com.syvodor.www.app.ui.home;

import com.syvodor.www.app.widget.StickyNavLayout;

class StickyScrollListener implements StickyNavLayout.ScrollListener{
    final BusinessGoodsActivity activity;

    StickyScrollListener(final BusinessGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickyChanged(boolean isSticky) {

    }

    @Override
    public void onScrolled(float scrollX, int scrollY) {
        activity.scrollY = scrollY;
        activity.updateBackTop();
    }
}
