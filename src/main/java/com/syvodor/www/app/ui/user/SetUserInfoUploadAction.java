package com.syvodor.www.app.ui.user;

import com.syvodor.www.app.bean.QiNiuConfig;

import java.io.File;

import rx.functions.Action1;

/**
 * Takes the emitted QiNiuConfig and uploads file under key. Any other item type fails the cast.
 */
final class SetUserInfoUploadAction implements Action1 {
  private final SetUserInfoActivity activity;

  private final File file;

  private final String key;

  private SetUserInfoUploadAction(SetUserInfoActivity activity, File file, String key) {
    this.activity = activity;
    this.file = file;
    this.key = key;
  }

  public static Action1 create(SetUserInfoActivity activity, File file,
      String key) {
    return new SetUserInfoUploadAction(activity, file, key);
  }

  @Override
  public void call(Object p1) {
    activity.uploadToQiniu(file, key, (QiNiuConfig) p1);
  }
}
