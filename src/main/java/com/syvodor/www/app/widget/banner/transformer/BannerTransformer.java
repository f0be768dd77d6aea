/*
 * Sets each page's alpha from its offset while the pager slides pages as usual.
 */
package com.syvodor.www.app.widget.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Banner page change: the page leaving fades out as the next one slides in.
 */
public class BannerTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Alpha falls linearly with distance from the center: position 0 gives 1, 0.25 gives 0.75,
        // and 1 or beyond gives 0.
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
