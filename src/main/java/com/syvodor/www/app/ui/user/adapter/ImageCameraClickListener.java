/*
 * Click handler for the camera cell that forwards the clicked view to the adapter's onCameraClick.
 * It is made only through create.
 */
package com.syvodor.www.app.ui.user.adapter;

import android.view.View;

final class ImageCameraClickListener implements View.OnClickListener {
    private final ImageListAdapter adapter;

    private ImageCameraClickListener(ImageListAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(ImageListAdapter adapter) {
        return new ImageCameraClickListener(adapter);
    }

    @Override
    public void onClick(View v) {
        adapter.onCameraClick(v);
    }
}
