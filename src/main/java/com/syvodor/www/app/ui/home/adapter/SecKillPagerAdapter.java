/*
 * Supplies a two-page fragment pager for flash sales. Page 0 holds the running list and page 1 the
 * upcoming preview, and `getPageTitle` returns the same labels that are passed to each fragment.
 */
package com.syvodor.www.app.ui.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syvodor.www.app.ui.home.fragment.SecKillFragment;
import com.syvodor.www.app.ui.home.fragment.SecKillNextFragment;

public class SecKillPagerAdapter  extends FragmentPagerAdapter {


    public SecKillPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 yields the preview fragment; `getCount` limits positions to
        // 0 and 1.
        return position == 0? SecKillFragment.newInstance("正在进行") : SecKillNextFragment.newInstance("下期预告");
    }

    @Override
    public int getCount() {
        return 2;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "正在进行" : "下期预告" ;
    }
}
