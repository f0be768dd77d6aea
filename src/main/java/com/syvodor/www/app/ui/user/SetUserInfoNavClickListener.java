/*
 * Navigation-button handler for SetUserInfoActivity. It hands off to openNotifyAndFinish when a
 * notify is pending. Otherwise it finishes the screen and always posts SwitchTab, whatever
 * showUserCenter holds.
 */
package com.syvodor.www.app.ui.user;

import android.view.View;

import com.syvodor.www.app.bean.SwitchTab;

import org.greenrobot.eventbus.EventBus;

class SetUserInfoNavClickListener implements View.OnClickListener {
  final SetUserInfoActivity activity;

  SetUserInfoNavClickListener(SetUserInfoActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    if (activity.notify == null) {
      activity.finish();
      EventBus.getDefault().post(new SwitchTab());
    } else {
      activity.openNotifyAndFinish();
    }
  }
}
