/*
 * Two-tab screen whose pager content comes from SecKillPagerAdapter. A deep link can preselect the
 * second tab through its selectTab query parameter.
 */
package com.syvodor.www.app.ui.home;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;

import com.syvodor.www.app.R;
import com.syvodor.www.app.base.BaseFragmentActivity;
import com.syvodor.www.app.ui.home.adapter.SecKillPagerAdapter;

/**
 * 限时抢购
 */
public class SecKillActivity extends BaseFragmentActivity{
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seckill;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The position stays 0 when there is no link data or the parameter is empty. It also stays
        // 0 when the parameter is not a number: selectTab=abc throws NumberFormatException, which
        // is caught.
        int position = 0;
        Uri uri = getIntent().getData();
        if (null != uri) {
            String positionStr = uri.getQueryParameter("selectTab");
            if (!TextUtils.isEmpty(positionStr)) {
                try {
                    position = Integer.valueOf(positionStr);
                } catch (NumberFormatException e) { // ignore
                    e.printStackTrace();
                }
            }
        }

        setTitleText("限时抢购");
        tablayout.addTab(tablayout.newTab().setText("正在进行"));
        tablayout.addTab(tablayout.newTab().setText("下期预告"));
        tablayout.setupWithViewPager(viewpager);
        viewpager.setAdapter(new SecKillPagerAdapter(getSupportFragmentManager()));

        // Only the value 1 is applied. selectTab=1 opens the second tab, while 0, 2 or -1 leave
        // the pager on its default first page.
        if (position == 1) {
            viewpager.setCurrentItem(position);
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onBackPressed() {
        // restartApp runs before the inherited back handling, not after it.
        restartApp();
        super.onBackPressed();
    }
}
