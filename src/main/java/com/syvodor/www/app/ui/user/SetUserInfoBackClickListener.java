/*
 * Handles any button of a dialog on SetUserInfoActivity. If a notify is pending, it hands off to
 * openNotifyAndFinish. Otherwise it finishes the screen, and when showUserCenter is set it also
 * posts a SwitchTab event.
 */
package com.syvodor.www.app.ui.user;

import android.content.DialogInterface;

import com.syvodor.www.app.bean.SwitchTab;

import org.greenrobot.eventbus.EventBus;

class SetUserInfoBackClickListener implements DialogInterface.OnClickListener {
  final SetUserInfoActivity activity;

  SetUserInfoBackClickListener(SetUserInfoActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    // The which argument is never read, so every button takes the same path.
    if (activity.notify == null) {
      if (activity.showUserCenter) {
        activity.finish();
        EventBus.getDefault().post(new SwitchTab());
      } else {
        activity.finish();
      }
    } else {
      activity.openNotifyAndFinish();
    }
  }
}
