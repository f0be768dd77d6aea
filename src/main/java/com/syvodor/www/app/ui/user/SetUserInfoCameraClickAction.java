/*
 * Pairs a SetUserInfoActivity with one BottomSheetDialog, so a camera click in that sheet reaches
 * the activity along with the sheet it came from. It is built only through create.
 */
package com.syvodor.www.app.ui.user;

import android.support.design.widget.BottomSheetDialog;

import rx.functions.Action1;

/**
 * Calls onCameraClicked with the dialog captured at creation, so the handler acts on that dialog.
 */
final class SetUserInfoCameraClickAction implements Action1 {
  private final SetUserInfoActivity activity;

  /**
   * This is set once in the constructor, so each sheet needs its own action instance.
   */
  private final BottomSheetDialog dialog;

  private SetUserInfoCameraClickAction(SetUserInfoActivity activity, BottomSheetDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  public static Action1 create(SetUserInfoActivity activity,
      BottomSheetDialog dialog) {
    return new SetUserInfoCameraClickAction(activity, dialog);
  }

  @Override
  public void call(Object click) {
    activity.onCameraClicked(dialog, (Void) click);
  }
}
