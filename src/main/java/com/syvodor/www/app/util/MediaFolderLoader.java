/*
 * Queries MediaStore for JPEG and PNG images on an io thread and groups them into LocalMediaFolder
 * objects by parent directory. The resulting list goes to a SelectCallback on the main thread.
 * load is the entry point, while queryFolders is package-private and blocks, so it belongs off the
 * main thread.
 */
package com.syvodor.www.app.util;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import com.syvodor.www.app.R;
import com.syvodor.www.app.bean.LocalMedia;
import com.syvodor.www.app.bean.LocalMediaFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Reads the device's images from MediaStore off the main thread and groups them by folder. The
 * first folder holds all images (it is there even when empty); the others follow in order of
 * their newest image.
 */
public class MediaFolderLoader {
    public static final int TYPE_IMAGE = 1;

    private final Activity activity;
    private final int type;

    public MediaFolderLoader(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    /**
     * Each call starts a new query, and the result arrives once, on the main thread, through
     * callback.onSelected.
     */
    public void load(final SelectCallback callback) {
        Observable.fromCallable(new Callable<List<LocalMediaFolder>>() {
            @Override
            public List<LocalMediaFolder> call() {
                return queryFolders();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<LocalMediaFolder>>() {
                    @Override
                    public void call(List<LocalMediaFolder> folders) {
                        callback.onSelected(folders);
                    }
                });
    }

    // Only images (TYPE_IMAGE) are asked for.
    List<LocalMediaFolder> queryFolders() {
        List<LocalMediaFolder> folders = new ArrayList<>();
        LocalMediaFolder all = new LocalMediaFolder(activity.getString(R.string.all_image));
        Map<String, LocalMediaFolder> byDir = new LinkedHashMap<>();
        // Only the file path column is read, and the selection keeps image/jpeg and image/png. The
        // newest-first order makes each folder's first entry its newest image and fixes the
        // folders' order.
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Folders are keyed by their full parent path but named by its last segment, so
                // two same-named folders in different places stay separate entries with equal
                // names.
                File dir = new File(path).getParentFile();
                LocalMediaFolder folder = byDir.get(dir.getPath());
                if (folder == null) {
                    folder = new LocalMediaFolder(dir.getName());
                    byDir.put(dir.getPath(), folder);
                }
                // The same LocalMedia object goes into its folder and into all, so a change made
                // through one list is seen in both.
                LocalMedia media = new LocalMedia(path);
                folder.getImages().add(media);
                all.getImages().add(media);
            }
            // A null cursor skips the loop, which leaves only the empty all-images folder.
            cursor.close();
        }
        // For example, newest-first paths /a/x/1.jpg, /b/y/2.png and /a/x/3.jpg give all with 1,
        // 2, 3, then x with 1, 3, then y with 2. LinkedHashMap keeps x before y.
        folders.add(all);
        folders.addAll(byDir.values());
        return folders;
    }

    /**
     * onSelected receives the list on the main thread, with the all-images folder first.
     */
    public interface SelectCallback {
        void onSelected(List<LocalMediaFolder> folders);
    }
}
