package com.syvodor.www.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvodor.www.app.base.BaseActivity;

/**
 * Three guide pages. A long left swipe on the last page leaves (GuideTouchListener): to the main
 * screen when opened from the splash, otherwise (from settings) it only closes.
 */
public class GuideActivity extends BaseActivity {

    private static final int[] PAGES = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    ViewPager viewpager;
    boolean hasLeft;
    boolean fromSplash;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initData(Bundle bundle) {
        fromSplash = getIntent().getBooleanExtra(Intent.EXTRA_TEXT, true);
        viewpager.setAdapter(new GuidePagerAdapter());
    }

    @Override
    protected void initListeners() {
        viewpager.setOnTouchListener(new GuideTouchListener(this));
    }

    @Override
    public void initStatusBar() {
    }

    void enterMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private static class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return PAGES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView page = new ImageView(container.getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setImageResource(PAGES[position]);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
