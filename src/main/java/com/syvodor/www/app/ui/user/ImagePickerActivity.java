/*
 * Lets the user browse local image folders or take a photo, then crops the image with uCrop.
 * MediaFolderLoader feeds the folders to the popup and grid through showFolderImages, and the
 * category button toggles the popup to switch folders. Capture runs through startCamera, which
 * stores captureUri, then onActivityResult, which starts the crop on it. A successful crop stores
 * the path under "photo", posts it as a UserInfo headImg event and closes the screen.
 * cropOutputUri is set once in initData and is only valid if the private image directory was
 * found.
 */
package com.syvodor.www.app.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syvodor.www.app.AppConstants;
import com.syvodor.www.app.FLHApplication;
import com.syvodor.www.app.R;
import com.syvodor.www.app.base.BaseActivity;
import com.syvodor.www.app.bean.LocalMediaFolder;
import com.syvodor.www.app.bean.UserInfo;
import com.yalantis.ucrop.UCrop;
import com.syvodor.www.app.ui.user.adapter.ImageListAdapter;
import com.syvodor.www.app.util.DensityUtil;
import com.syvodor.www.app.util.FileUtils;
import com.syvodor.www.app.util.LogUtil;
import com.syvodor.www.app.util.MediaFolderLoader;
import com.syvodor.www.app.util.PrefUtil;
import com.syvodor.www.app.widget.popup.ImageFolderPopup;
import com.syvodor.www.app.widget.recyclerview.decorator.GridDividerItemDecoration;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ImagePickerActivity extends BaseActivity{
    /**
     * Request code for the camera intent; the crop step uses uCrop's own REQUEST_CROP.
     */
    public static final int REQUEST_CAPTURE = 0x43;
    /**
     * Values for selectMode, handed to ImageListAdapter.
     */
    public static final int TYPE_MULTI = 2;
    public static final int TYPE_SINGLE = 1;

    private ImageFolderPopup folderPopup;
    /**
     * Read from the "isCrop" extra, true when the extra is absent.
     */
    boolean isCrop;
    @BindView(R.id.btn_category)
    Button mBtnCategory;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_footer)
    RelativeLayout mPopupAnchorView;
    @BindView(R.id.tv_image_count)
    TextView mTvImageCount;
    private File cacheDir;
    private Uri captureUri;
    private Uri cropOutputUri;
    private ImageListAdapter imageAdapter;
    private int maxCount;
    private boolean showCamera;
    private boolean showPreview;
    private int spanCount;
    private int selectMode; //1 单选 2多选

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_picker;
    }

    /**
     * Defaults: a 3-column grid, up to 9 selections, multi-select, no camera tile and no preview.
     * initData passes these to the adapter, so they must be set before it runs.
     */
    public ImagePickerActivity() {
        this.spanCount = 3;
        this.maxCount = 9;
        this.selectMode = TYPE_MULTI;
        this.showCamera = false;
        this.showPreview = false;
    }

    @Override
    protected void initData(Bundle bundle) {
        // Title, back icon and split line are set only when an action bar exists.
        if (getSupportActionBar() != null) {
            setTitleText(getString(R.string.title_choose_image));
            this.toolbar.setNavigationIcon(R.drawable.ic_back);
            setSplitLineVisibility(View.GONE);
        }
        this.folderPopup = new ImageFolderPopup(this);
        this.imageAdapter = new ImageListAdapter(this, this.maxCount, this.selectMode, this.showCamera, this.showPreview);
        this.mRecyclerView.setLayoutManager(new GridLayoutManager(this, this.spanCount));
        this.mRecyclerView.setHasFixedSize(true);
        // Grid spacing of 2 dp, converted to pixels for the divider.
        this.mRecyclerView.addItemDecoration(new GridDividerItemDecoration(this.spanCount, DensityUtil.dp2px(this, 2.0f), false));
        this.mRecyclerView.setAdapter(this.imageAdapter);
        this.mBtnCategory.setText(R.string.all_image);
        this.isCrop = getIntent().getBooleanExtra("isCrop", true);
        new MediaFolderLoader(this, MediaFolderLoader.TYPE_IMAGE).load(ImagePickerSelectCallback.create(this));
        // getDir creates the directory if it is missing.
        this.cacheDir = getDir("image", Context.MODE_PRIVATE);
        if (!this.cacheDir.exists()) {
            showToast(getString(R.string.sd_error));
        } else {
            this.cropOutputUri = Uri.fromFile(new File(this.cacheDir, System.currentTimeMillis() + ".jpeg"));
            LogUtil.log("TAG", "Uri" + this.cropOutputUri.getPath());
        }
    }

    /**
     * Shows the first folder; the list must not be empty, or get(0) throws
     * IndexOutOfBoundsException.
     */
    void showFolderImages(List<LocalMediaFolder> folders) {
        this.folderPopup.setFolders(folders);
        this.imageAdapter.setMedia(folders.get(0).getImages());
        this.mTvImageCount.setText(getString(R.string.image_unit, folders.get(0).getCount()));
        this.mBtnCategory.setText(folders.get(0).getName());
    }

    @Override
    protected void initListeners() {
        com.jakewharton.rxbinding.view.RxView.clicks(this.mBtnCategory).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(ImagePickerCategoryClickAction.create(this));
        this.folderPopup.setOnFolderSelectListener(ImageFolderClickListener.create(this));
        this.imageAdapter.setOnActionListener(new ImageListItemListener(this));
    }

    /**
     * The Void parameter fits RxView click events. The popup drops down under the footer bar only
     * when the grid has images.
     */
    void toggleFolderPopup(Void v) {
        if (this.folderPopup.isShowing()) {
            this.folderPopup.dismiss();
        } else if (this.imageAdapter.getItemCount() > 0) {
            this.folderPopup.showAsDropDown(this.mPopupAnchorView);
        } else {
            showToast("没有图片");
        }
    }

    /**
     * The folder is read from the clicked view's tag, so each popup item view must carry its
     * LocalMediaFolder as that tag.
     */
    void onFolderSelected(View view, int position) {
        LocalMediaFolder localMediaFolder = (LocalMediaFolder) view.getTag();
        this.folderPopup.dismiss();
        this.imageAdapter.setMedia(localMediaFolder.getImages());
        // Scrolls back to the top so the new folder starts at its first image.
        this.mRecyclerView.getLayoutManager().scrollToPosition(0);
        this.mBtnCategory.setText(localMediaFolder.getName());
        this.mTvImageCount.setText(getString(R.string.image_unit, localMediaFolder.getCount()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // RESULT_OK (-1) and uCrop's error result (96) are handled. Every other result code returns
        // here, whatever the request code.
        if (resultCode != RESULT_OK && resultCode != UCrop.RESULT_ERROR) {
            return;
        }
        // The crop starts from captureUri, which startCamera set.
        if (requestCode == REQUEST_CAPTURE) {
            startCrop(this.captureUri);
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            handleCropResult(intent);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(intent);
        }
    }

    public void startCamera() {
        // Creates the camera directory first so createFile can place the file in it. A null file
        // means the file could not be created.
        FileUtils.createDir(FileUtils.getRootDir(FLHApplication.getInstance()) + AppConstants.CAMERA_DIR, false);
        File file = FileUtils.createFile(AppConstants.CAMERA_DIR, System.currentTimeMillis() + ".jpeg");
        if (file == null) {
            showToast(getString(R.string.sd_error));
            return;
        }
        // Kept in a field because onActivityResult needs it later to start the crop.
        this.captureUri = Uri.fromFile(file);
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The camera writes the full image to captureUri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, this.captureUri);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    void startCrop(@android.support.annotation.NonNull Uri uri) {
        // Crops from the given uri into cropOutputUri, which initData must have set.
        configureCrop(UCrop.of(uri, this.cropOutputUri)).start(this);
    }

    private UCrop configureCrop(@android.support.annotation.NonNull UCrop imageCropper) {
        UCrop.Options cropOptions = new UCrop.Options();
        cropOptions.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // JPEG at quality 90, matching the .jpeg output file name.
        cropOptions.setCompressionQuality(90);
        return imageCropper.withOptions(cropOptions);
    }

    private void handleCropResult(@android.support.annotation.NonNull Intent intent) {
        Uri uri = UCrop.getOutput(intent);
        if (uri != null) {
            UserInfo userInfo = new UserInfo();
            userInfo.headImg = uri.getPath();
            // The cropped path is both stored in preferences under "photo" and posted as a
            // UserInfo event for subscribers.
            PrefUtil.putString("photo", uri.getPath());
            org.greenrobot.eventbus.EventBus.getDefault().post(userInfo);
            // The picker closes only on success. A null output leaves it open with a toast.
            finish();
            return;
        }
        showToast("无法裁剪图像");
    }

    private void handleCropError(@android.support.annotation.NonNull Intent intent) {
        // Reads the Throwable that uCrop put in the result intent; when there is none, a generic
        // message is shown.
        Throwable error = UCrop.getError(intent);
        if (error != null) {
            showToast(error.getMessage());
        } else {
            showToast("未知错误");
        }
    }
}
