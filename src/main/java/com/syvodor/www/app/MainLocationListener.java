/*
 * Handles a location fix for MainActivity. It stops the location service first. Then, for GPS,
 * network or offline fixes that carry a city, it shows the city and stores longitude, latitude and
 * city in preferences. It reloads the live fragment's web view only when the city differs from the
 * one stored before.
 */
package com.syvodor.www.app;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.syvodor.www.app.util.PrefUtil;

class MainLocationListener implements BDLocationListener {
    final MainActivity activity;

    MainLocationListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * 回调
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        // The service is stopped before the result is checked, so a null or failed fix also ends
        // location updates.
        FLHApplication.getInstance().getLocationService().stop();
        if (null != location) {
            if (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation) {
                // 来源于GPS, 或网络定位成功或来源于离线定位成功
                if (!TextUtils.isEmpty(location.getCity())) {
                    // Names longer than three characters are cut to three plus an ellipsis; a
                    // five-character city shows as its first three characters followed by "...".
                    activity.cityText.setText(
                            location.getCity().length() > 3 ? location.getCity().substring(0, 3) + "..." :
                                    location.getCity());
                    PrefUtil.putString(AppConstants.LONGITUDE_KEY,
                            String.valueOf(location.getLongitude()));
                    PrefUtil.putString(AppConstants.LATITUDE_KEY,
                            String.valueOf(location.getLatitude()));
                    // 保存新城市前先取出上次的定位城市
                    String lastCity = PrefUtil.getString(AppConstants.LBS_CITY_KEY);
                    PrefUtil.putString(AppConstants.LBS_CITY_KEY, location.getCity());

                    // 定位城市发生改变才更新热销列表
                    if (null != activity.liveFragment && !location.getCity().equals(lastCity)) {
                        if (null != activity.liveFragment.systemWebView) {
                            activity.liveFragment.systemWebView.reload();
                        }
                    }
                }
            }
        }
    }
}
