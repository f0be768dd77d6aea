/*
 * Handler that advances the on-screen countdowns by one second for each message it receives. Each
 * seckill's copy of the server time, and the activity data's server time, grows by 1000 ms, and
 * the remaining time is recomputed and shown. It expects one message per second, as sent by
 * CountDownTimerTask, and it reads and writes the activity's seckills, seckillContainer and
 * activityBaseInfo.
 */
package com.syvodor.www.app.ui.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.syvodor.www.app.R;
import com.syvodor.www.app.bean.SecKill;
import com.syvodor.www.app.util.CountdownFormatter;

class CountDownHandler extends Handler{
    final BusinessGoodsActivity activity;

    CountDownHandler(final BusinessGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if(null != activity.seckills && null != activity.seckillContainer && activity.seckillContainer.getChildCount() > 0){
            int count = activity.seckills.size();
            // Child view i of seckillContainer is taken to show entry i of seckills, so the
            // container needs at least as many children as the list has entries. Entries with
            // status 4 are skipped.
            for(int i = 0; i< count ; i++){
                if(activity.seckills.get(i).getStatus() != 4){
                    TextView counterText = (TextView) activity.seckillContainer.getChildAt(i).findViewById(R.id.countDown);
                    String countTime = counterText.getText().toString();
                    // Rows already showing the finished text are left alone, so their time stops
                    // advancing. For example, with an end time of 10000 and a server time of 4000,
                    // the server time becomes 5000, leaving 5000 ms to format.
                    if(!"已结束".equals(countTime)){
                        long serviceCurrentTime = activity.seckills.get(i).getServiceCurrentTime();
                        serviceCurrentTime = serviceCurrentTime + 1000;
                        activity.seckills.get(i).setServiceCurrentTime(serviceCurrentTime);
                        long merchantProductEndTime = activity.seckills.get(i).getMerchantProductEndTime();
                        long restTime = merchantProductEndTime - activity.seckills.get(i).getServiceCurrentTime();
                        String restCountDown = CountdownFormatter.formatCountdown(restTime);
                        if("已结束".equals(restCountDown)){
                            View reserveTag = activity.seckillContainer.getChildAt(i).findViewById(R.id.panic_buying);
                            reserveTag.setVisibility(View.INVISIBLE);
                        }
                        counterText.setText(restCountDown);
                    }
                }
            }
        }
        if(null != activity.activityBaseInfo
                && null != activity.activityBaseInfo.getActivityData()){
            activity.activityBaseInfo.getActivityData().setServiceCurrentTime(
                    activity.activityBaseInfo.getActivityData().getServiceCurrentTime() + 1000);
            activity.updateCountdown();
        }
    }
}
