/*
 * Ticks the home fragment's flash-sale countdowns once per pass. Each pass advances each
 * unfinished item's stored server time by 1000 ms and rewrites its label from the time left. It
 * then reposts the fragment's countdownRunnable on the fragment's handler one second later, so the
 * loop keeps going until that post is removed.
 */
package com.syvodor.www.app.ui.home.fragment;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvodor.www.app.bean.HomeSeckill;
import com.syvodor.www.app.bean.SecKill;
import com.syvodor.www.app.util.CountdownFormatter;

class SecKillCountdownTask implements Runnable {
    final HomeFragment fragment;

    SecKillCountdownTask(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void run() {
        for (int i = 0; i < this.fragment.seckillList.size(); i++) {
            // Depends on a fixed layout: child 1 of seckillGoodsContainer holds one row per
            // seckillList item, and the label is child 2 of each row's first child.
            TextView childAt = (TextView) ((RelativeLayout) ((LinearLayout) ((LinearLayout) this.fragment.seckillGoodsContainer.getChildAt(1)).getChildAt(i)).getChildAt(0)).getChildAt(2);
            // Labels already showing "已结束" are skipped, so their stored time stops advancing.
            if (!"已结束".equals(childAt.getText().toString())) {
                HomeSeckill data = (HomeSeckill) this.fragment.seckillList.get(i);
                SecKill activityProductData = data.getActivityProductData();
                activityProductData.setServiceCurrentTime(activityProductData.getServiceCurrentTime() + 1000);
                // Example: an end time of 10,000 ms and a current time of 7,000 ms after the tick
                // leave 3,000 ms for the formatter.
                childAt.setText(CountdownFormatter.formatCountdown(activityProductData.getMerchantProductEndTime() - activityProductData.getServiceCurrentTime()));
            }
        }
        this.fragment.handler.postDelayed(this.fragment.countdownRunnable, 1000);
    }
}
