package com.syvodor.www.app.ui.user;

import com.syvodor.www.app.bean.QiNiuConfig;

import java.io.File;

import rx.functions.Action1;

/**
 * Takes the emitted QiNiuConfig and uploads file for nickname. Any other item type fails the cast.
 */
final class SetUserInfoUploadAction implements Action1 {
  private final SetUserInfoActivity activity;

  private final File file;

  private final String nickname;

  private SetUserInfoUploadAction(SetUserInfoActivity activity, File file, String nickname) {
    this.activity = activity;
    this.file = file;
    this.nickname = nickname;
  }

  public static Action1 create(SetUserInfoActivity activity, File file,
      String nickname) {
    return new SetUserInfoUploadAction(activity, file, nickname);
  }

  @Override
  public void call(Object config) {
    activity.uploadToQiniu(file, nickname, (QiNiuConfig) config);
  }
}
