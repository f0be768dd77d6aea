/*
 * Responds to push registration. On success it logs the device token, and if both a user id and a
 * token are stored, it binds the user id as a device alias of type ALIAS_TYPE, with AliasCallback
 * receiving the result. A failed registration is not acted on.
 */
package com.syvodor.www.app;

import android.text.TextUtils;

import com.syvodor.www.app.util.LogUtil;
import com.syvodor.www.app.util.PrefUtil;
import com.umeng.message.IUmengRegisterCallback;

class PushRegisterCallback implements IUmengRegisterCallback {

  final FLHApplication application;

  PushRegisterCallback(FLHApplication application) {
    this.application = application;
  }

  @Override public void onSuccess(String deviceToken) {
    // 注册会话成功的时候的回调
    LogUtil.log("111", "device token :" + deviceToken);

    // 判断是否等陆，如果已经登陆，需要 add alias
    String userId = PrefUtil.getString(AppConstants.USER_ID_KEY);
    String token = PrefUtil.getString(AppConstants.TOKEN_KEY);
    if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
      FLHApplication.getInstance().getPushAgent()
          .addAlias(PrefUtil.getString(AppConstants.USER_ID_KEY), AppConstants.ALIAS_TYPE,
              new AliasCallback(this));
    }
  }

  @Override public void onFailure(String s, String s1) {
  }
}
