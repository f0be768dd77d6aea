/*
 * Makes each click emission toggle ImagePickerActivity's folder popup. It is built only through
 * create, and each item must be null or Void or the cast throws.
 */
package com.syvodor.www.app.ui.user;

final class ImagePickerCategoryClickAction implements rx.functions.Action1 {

  private final ImagePickerActivity activity;

  private ImagePickerCategoryClickAction(ImagePickerActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(ImagePickerActivity activity) {
    return new ImagePickerCategoryClickAction(activity);
  }

  @Override
  public void call(Object o) {
    activity.toggleFolderPopup((Void) o);
  }

}
