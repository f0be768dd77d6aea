/*
 * Confirms the cache clear on SettingActivity. It deletes every stored Notify row and the files
 * under the cache directory, shows the remaining folder size in the cache label, and posts a new
 * Notify on the default event bus.
 */
package com.syvodor.www.app.ui.user;

import android.content.DialogInterface;

import com.syvodor.www.app.FLHApplication;
import com.syvodor.www.app.common.db.Notify;
import com.syvodor.www.app.util.FileUtils;

import org.greenrobot.eventbus.EventBus;

class SettingClearCacheListener implements DialogInterface.OnClickListener {
  final SettingActivity activity;

  SettingClearCacheListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    FLHApplication.getInstance().getNotifyDao().deleteAll();
    FileUtils.deleteFiles(activity.getCacheDir().getPath(), false);
    // The size is measured after the deletion, so the label reflects what is left, not the old
    // total.
    activity.cache.setText(FileUtils.formatFileSize(FileUtils.getFolderSize(activity.getCacheDir())));
    EventBus.getDefault().post(new Notify());
  }
}
