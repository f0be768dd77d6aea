/*
 * Timer task that only posts message 0 to the activity's handler, so each tick's view work runs on
 * that handler's thread.
 */
package com.syvodor.www.app.ui.home;

import java.util.TimerTask;

class CountDownTimerTask extends TimerTask {
    final BusinessGoodsActivity activity;

    CountDownTimerTask(final BusinessGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0);
    }
}
