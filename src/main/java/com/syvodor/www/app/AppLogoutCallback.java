/*
 * Receives the result of the third-party logout call and only logs success or failure; the failure
 * code and message are not logged.
 */
package com.syvodor.www.app;

import com.ali.auth.third.login.callback.LogoutCallback;
import com.syvodor.www.app.util.LogUtil;

class AppLogoutCallback implements LogoutCallback {
  final FLHApplication application;

  AppLogoutCallback(FLHApplication application) {
    this.application = application;
  }

  @Override public void onSuccess() {
    // 退出登陆成功回调
    LogUtil.log("111", "退出登录成功");
  }

  @Override public void onFailure(int i, String s) {
    // 退出登陆失败回调
    LogUtil.log("111", "退出登录失败");
  }
}
