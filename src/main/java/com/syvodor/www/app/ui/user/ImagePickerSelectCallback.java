/*
 * Passes the list that MediaFolderLoader delivers to ImagePickerActivity.showFolderImages. The raw
 * List type means no element type is checked here. Instances come only from create.
 */
package com.syvodor.www.app.ui.user;

import com.syvodor.www.app.util.MediaFolderLoader;

import java.util.List;

final class ImagePickerSelectCallback implements MediaFolderLoader.SelectCallback {

  private final ImagePickerActivity activity;

  private ImagePickerSelectCallback(ImagePickerActivity activity) {
    this.activity = activity;
  }

  public static MediaFolderLoader.SelectCallback create(ImagePickerActivity activity) {
    return new ImagePickerSelectCallback(activity);
  }

  @Override
  public void onSelected(List list) {
    activity.showFolderImages(list);
  }

}
