/*
 * Handles clicks in the image picker grid. The camera cell starts the activity's camera. An image
 * cell either opens cropping or returns the picked path to the caller. Selection changes are
 * ignored.
 */
package com.syvodor.www.app.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syvodor.www.app.bean.LocalMedia;
import com.syvodor.www.app.ui.user.adapter.ImageListAdapter;

import java.io.File;
import java.util.List;

class ImageListItemListener implements ImageListAdapter.ImageListActionListener{


    final ImagePickerActivity activity;

    ImageListItemListener(ImagePickerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCameraClicked() {
        activity.startCamera();
    }

    @Override
    public void onItemClicked(View view, int position) {
        // Relies on the clicked view's tag holding its LocalMedia; any other tag fails the cast.
        LocalMedia media = (LocalMedia) view.getTag();
        if(activity.isCrop){
            Uri uri = Uri.fromFile(new File(media.getPath()));
            activity.startCrop(uri);
        }else {
            // Without cropping, the path goes back under the extra "albumPath" with RESULT_OK, and
            // the picker closes.
            Intent intent = new Intent();
            intent.putExtra("albumPath", media.getPath());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public void onSelectionChanged(List<LocalMedia> selectedMedias) {

    }

}
