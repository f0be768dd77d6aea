/*
 * Supplies one GoodsFragment page per category for a ViewPager, titled with the category name, and
 * builds every page for the same business id. Each page is created the first time getItem asks for
 * its position and is then cached in an array indexed by position, so later calls for that
 * position return the same instance.
 */
package com.syvodor.www.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.syvodor.www.app.bean.ActivityCategoryBean;
import com.syvodor.www.app.ui.home.fragment.GoodsFragment;

import java.util.List;

/**
 * 商家的商品分类标签适配器
 */
public class BusinessGoodsPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Sized to categories.size() at construction; a slot stays null until getItem first asks for
     * that position.
     */
    private Fragment[] fragments;
    private List<ActivityCategoryBean> categories;
    private long businessId;

    public BusinessGoodsPagerAdapter(FragmentManager supportFragmentManager, List<ActivityCategoryBean> categories, long businessId) {
        super(supportFragmentManager);
        fragments = new GoodsFragment[categories.size()];
        this.categories = categories;
        this.businessId = businessId;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments[position] == null) {
            fragments[position] = GoodsFragment.newInstance(categories.get(position), businessId);
        }
        return fragments[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getCategoryName();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

}
