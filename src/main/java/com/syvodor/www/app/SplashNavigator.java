/*
 * Chooses the screen after the splash: the guide when the stored guide version is below the app's
 * version code, otherwise the main screen. The splash is finished either way.
 */
package com.syvodor.www.app;

import android.content.Intent;

import com.syvodor.www.app.util.AppInfoUtil;
import com.syvodor.www.app.util.PrefUtil;

import rx.functions.Action1;

class SplashNavigator implements Action1 {

  final SplashActivity activity;

  @Override public void call(Object o) {
    navigateAfterSplash((Long) o);
  }

  SplashNavigator(SplashActivity activity) {
    this.activity = activity;
  }

  public void navigateAfterSplash(Long aLong) {
    //--------------- 判断跳转到哪一个 activity --------------
    //如果版本号发生了改变则跳转到引导页
    int guideVersion = PrefUtil.getIntOrDefault(AppConstants.GUIDE_VERSION_KEY, -1);
    if( guideVersion < AppInfoUtil.getVersionCode(activity)) {
      final Intent intent = new Intent(activity, GuideActivity.class);
      activity.startActivity(intent);
      //保存版本号用于判断是否进入引导页
      PrefUtil.putInt(AppConstants.GUIDE_VERSION_KEY, AppInfoUtil.getVersionCode(activity));
      //不回退栈
      activity.finish();
      activity.overridePendingTransition(R.anim.slide_open_in_right, R.anim.slide_close_out_left);
    }else {
      final Intent intent = new Intent(activity, MainActivity.class);
      activity.startActivity(intent);
      //不回退栈
      activity.finish();
      activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
  }
}
