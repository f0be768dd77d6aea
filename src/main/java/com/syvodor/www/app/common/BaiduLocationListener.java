/*
 * Handles a Baidu location fix for the location screen. It stops the client and the timeout timer,
 * then shows the located city, or else the last saved city, or else a failure text. A fix that
 * names a city also saves its longitude, latitude and city to preferences, and later failures fall
 * back to that saved city.
 */
package com.syvodor.www.app.common;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.syvodor.www.app.util.PrefUtil;

class BaiduLocationListener implements BDLocationListener {
  final LocationActivity activity;

  BaiduLocationListener(LocationActivity activity) {
    this.activity = activity;
  }

  @Override public void onReceiveLocation(BDLocation location) {
    // Cancelling the timer first keeps its onFinish from overwriting the text set here.
    activity.locationClient.stop();
    activity.countDownTimer.cancel();

    // Only GPS, network and offline fix types count as success; a null location or any other type
    // uses the saved city.
    if (location == null || !(location.getLocType() == BDLocation.TypeGpsLocation
        || location.getLocType() == BDLocation.TypeNetWorkLocation
        || location.getLocType() == BDLocation.TypeOffLineLocation)) {
      String cityName = PrefUtil.getString("key_lbs_city");
      activity.locationInfo.setText(TextUtils.isEmpty(cityName) ? "定位失败" : cityName);
    } else {
      if (!TextUtils.isEmpty(location.getCity())) {
        activity.locationInfo.setText(location.getCity());
        PrefUtil.putString("key_longitude", String.valueOf(location.getLongitude()));
        PrefUtil.putString("key_latitude", String.valueOf(location.getLatitude()));
        PrefUtil.putString("key_lbs_city", location.getCity());
      } else {
        String cityName = PrefUtil.getString("key_lbs_city");
        activity.locationInfo.setText(TextUtils.isEmpty(cityName) ? "定位失败" : cityName);
      }
    }

    // Every branch re-enables the label, so it can be clicked again.
    activity.locationInfo.setEnabled(true);
  }
}
