/*
 * Forwards folder clicks from ImageFolderAdapter to ImagePickerActivity.onFolderSelected, passing
 * the view and position unchanged. Instances are made only through create, which returns the
 * adapter's listener type.
 */
package com.syvodor.www.app.ui.user;

import android.view.View;

import com.syvodor.www.app.ui.user.adapter.ImageFolderAdapter;

final class ImageFolderClickListener implements ImageFolderAdapter.OnFolderSelectListener {

  private final ImagePickerActivity activity;

  private ImageFolderClickListener(ImagePickerActivity activity) {
    this.activity = activity;
  }

  public static ImageFolderAdapter.OnFolderSelectListener create(ImagePickerActivity activity) {
    return new ImageFolderClickListener(activity);
  }

  @Override
  public void onFolderClicked(View view, int position) {
    activity.onFolderSelected(view, position);
  }

}
