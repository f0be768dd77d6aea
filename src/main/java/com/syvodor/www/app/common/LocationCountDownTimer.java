/*
 * Timeout for the location lookup. Ticks do nothing; on finish the label shows the last saved
 * city, or a failure text if none is saved, and is enabled again.
 */
package com.syvodor.www.app.common;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.syvodor.www.app.util.PrefUtil;

class LocationCountDownTimer extends CountDownTimer {
  final LocationActivity activity;

  LocationCountDownTimer(LocationActivity activity, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override public void onTick(long millisUntilFinished) {

  }

  /**
   * BaiduLocationListener cancels this timer when a fix arrives, so this runs only if no fix came
   * in time.
   */
  @Override public void onFinish() {
    String cityName = PrefUtil.getString("key_lbs_city");
    activity.locationInfo.setText(TextUtils.isEmpty(cityName) ? "定位失败" : cityName);
    activity.locationInfo.setEnabled(true);
  }
}
