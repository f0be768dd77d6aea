package com.syvodor.www.app.ui.home.fragment;

import com.syvodor.www.app.bean.HomeSeckill;

/**
 * Each run re-posts refreshTask after 1000 ms, so it keeps ticking until the fragment removes the
 * callback.
 */
class SecKillTickTask implements Runnable {
    final SecKillFragment fragment;

    SecKillTickTask(SecKillFragment fragment) {
        this.fragment = fragment;
    }

    // Advances each item's server time by one second and schedules the next tick.
    @Override
    public void run() {

        for (HomeSeckill seckill:fragment.dataList) {
            // Adds 1000 ms per tick; for example, 60000 becomes 61000.
            seckill.getActivityProductData().setServiceCurrentTime(seckill.getActivityProductData().getServiceCurrentTime()+1000L);
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.handler.postDelayed(fragment.refreshTask,1000);

    }
}
