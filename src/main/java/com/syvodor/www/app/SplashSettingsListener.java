/*
 * Dialog button that opens the system application settings, finishes the splash screen and then
 * kills the app's own process, so the next launch starts a new process.
 */
package com.syvodor.www.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

class SplashSettingsListener implements DialogInterface.OnClickListener {

  final SplashActivity activity;

  SplashSettingsListener(SplashActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    // 打开应用设置页后结束进程
    dialog.cancel();
    Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
    activity.startActivity(intent);
    activity.finish();
    Process.killProcess(Process.myPid());
  }
}
