/*
 * Lets the user set a nickname and an avatar, taken with the camera or picked in
 * ImagePickerActivity, and saves them to the server. A chosen or cropped image arrives as a
 * UserInfo on EventBus; updatePhotoEvent stores it in userInfo and shows it. On confirm with no
 * image, only the nickname is saved. With an image, the activity first fetches an upload config,
 * then uploads the file to Qiniu through UploadManager; saveUserInfo sends the nickname and, when
 * given, the avatar address. Camera photos pass through a runtime permission, the system camera
 * and a uCrop step before the event is posted. Back navigation finishes, switches tab, or opens
 * the notification that led here.
 */
package com.syvodor.www.app.ui.user;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.syvodor.www.app.AppConstants;
import com.syvodor.www.app.FLHApplication;
import com.syvodor.www.app.R;
import com.syvodor.www.app.base.BaseActivity;
import com.syvodor.www.app.bean.HttpObj;
import com.syvodor.www.app.bean.QiNiuConfig;
import com.syvodor.www.app.bean.SwitchTab;
import com.syvodor.www.app.bean.UserInfo;
import com.syvodor.www.app.common.NotifyWebActivity;
import com.syvodor.www.app.common.db.Notify;
import com.syvodor.www.app.http.ApiClient;
import com.yalantis.ucrop.UCrop;
import com.syvodor.www.app.util.FileUtils;
import com.syvodor.www.app.util.LogUtil;
import com.syvodor.www.app.util.NameValidator;
import com.syvodor.www.app.util.PermissionDialogs;
import com.syvodor.www.app.util.PrefUtil;
import com.syvodor.www.app.util.UploadSettings;
import com.syvodor.www.app.widget.ClearEditText;
import com.jakewharton.rxbinding.view.RxView;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetUserInfoActivity extends BaseActivity {
    // 拍照
    public static final int REQUEST_CAMERA = 0x43;
    /**
     * Request code that onRequestPermissionsResult matches for the camera permission.
     */
    private final int REQUEST_CAMERA_PERMISSION = 0x7f;
    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.et_nickname)
    ClearEditText etNickname;
    @BindView(R.id.ignore)
    TextView ignore;
    /**
     * Read from the launch intent only when the image directory exists. When true, going back with
     * the toolbar also posts SwitchTab.
     */
    boolean showUserCenter;
    /**
     * Notification taken from the launch intent. When it is set, back navigation opens its target
     * through openNotifyAndFinish instead of just finishing.
     */
    Notify notify;
    volatile boolean uploading;
    private File imageDir;
    /**
     * File the camera writes to. It is also the crop output, and it is the file uploaded when the
     * chosen image's URI has a host.
     */
    private File cameraFile;
    /**
     * Last image received on EventBus; null until one is chosen. Whether it is null decides
     * whether onConfirmClicked uploads a file.
     */
    private UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in_set_userinfo;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        }
        setTitleText(getString(R.string.title_user_info));
        setTitleColor(ContextCompat.getColor(this, R.color.font_red));
        ignore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        notify = getIntent().getParcelableExtra("notify");
        // Restores the camera target after recreation, so onActivityResult can still crop it.
        if (savedInstanceState != null) {
            cameraFile = (File) savedInstanceState.getSerializable("cameraFile");
        }
        // EventBus registration below happens only when this private directory exists; otherwise
        // updatePhotoEvent never receives images.
        imageDir = getDir("image", Context.MODE_PRIVATE);
        if (!imageDir.exists()) {
            showToast(getString(R.string.sd_error));
        } else {
            showUserCenter = getIntent().getBooleanExtra("showUserCenter", false);
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initListeners() {

        RxView.clicks(btnConfirm).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(SetUserInfoSaveAction.create(this));

        RxView.clicks(ivHead).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(SetUserInfoAvatarClickAction.create(this));
        RxView.clicks(ignore).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(SetUserInfoIgnoreClickAction.create(this));
        toolbar.setNavigationOnClickListener(new SetUserInfoNavClickListener(this));
    }

    /**
     * The nickname is trimmed and must pass NameValidator. With no image, saveUserInfo gets an
     * empty avatar and leaves it out of the request. With an image, a host-less URI means headImg
     * is a local path to upload; otherwise cameraFile is uploaded.
     */
    void onConfirmClicked(Void v) {
        String nickname = etNickname.getEditableText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            showToast("请输入昵称");
            return;
        }
        if (!NameValidator.isValidNickname(nickname)) {
            showToast("昵称必须由汉字字母数字组成且不能超过12位");
            return;
        }
        if (userInfo == null) {//点击设置个人信息和入口进去，如果没有选择图片，只提交昵称
            LogUtil.log("111", "modifyUserInfo");
            saveUserInfo(nickname, "");
        } else {
            if (TextUtils.isEmpty(userInfo.host)) {
                LogUtil.log("111", "new File(userInfo.headImg)");
                uploadAvatar(nickname, new File(userInfo.headImg));
            } else {
                LogUtil.log("111", "mFileCamera");
                uploadAvatar(nickname, cameraFile);
            }
        }
    }

    void onAvatarClicked(Void v) {
        showPhotoPickerDialog();
    }

    /**
     * Toolbar back: it finishes first, then posts SwitchTab when the screen was opened to show the
     * user center.
     */
    void onBackClicked(Void v) {
        if (notify == null) {
            if (showUserCenter) {
                finish();
                EventBus.getDefault().post(new SwitchTab());
            } else {
                finish();
            }
        } else {
            openNotifyAndFinish();
        }
    }

    /**
     * If the extra is JSON that holds "url", that address opens in NotifyWebActivity; malformed
     * JSON is only printed. With no extra, the app's launcher intent is started with a "notify"
     * flag and its package cleared. In every case this screen then finishes.
     */
    final void openNotifyAndFinish() {
        if (!TextUtils.isEmpty(notify.getExtra())) {
            try {
                JSONObject data = new JSONObject(notify.getExtra());
                if (data.has("url")) {
                    Intent intent = new Intent(SetUserInfoActivity.this, NotifyWebActivity.class);
                    intent.putExtra(Intent.EXTRA_TEXT, data.getString("url"));
                    startActivity(intent);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else {
            Intent launch_intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launch_intent != null) {
                launch_intent.setPackage(null);
                launch_intent.putExtra("notify", true);
                startActivity(launch_intent);
            }
        }
        finish();
    }

    /**
     * With no notification, the hardware back key always posts SwitchTab, whereas the toolbar path
     * checks showUserCenter. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handle = true;
        //监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (notify == null) {
                finish();
                EventBus.getDefault().post(new SwitchTab());
            } else {
                openNotifyAndFinish();
            }
        } else {
            handle = super.onKeyDown(keyCode, event);
        }
        return handle;
    }

    /**
     * Pairs with the register call in initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera may return to a new instance of this screen, which reads the photo from cameraFile.
        outState.putSerializable("cameraFile", cameraFile);
    }

    /**
     * Each of the sheet's two options acts and then dismisses the sheet; these click streams are
     * not throttled.
     */
    private void showPhotoPickerDialog() {
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View mDialogView = LayoutInflater.from(this).inflate(R.layout.view_bottom_sheet_upload_photo, null);
        mBottomSheetDialog.setContentView(mDialogView);
        mBottomSheetDialog.show();
        TextView camera = (TextView) mDialogView.findViewById(R.id.camera);
        TextView album = (TextView) mDialogView.findViewById(R.id.album);
        RxView.clicks(camera).subscribe(SetUserInfoCameraClickAction.create(this, mBottomSheetDialog));
        RxView.clicks(album).subscribe(SetUserInfoAlbumClickAction.create(this, mBottomSheetDialog));
    }

    void onCameraClicked(BottomSheetDialog sheetDialog, Void v) {
        checkCameraPermissionAndOpen();
        sheetDialog.dismiss();
    }

    /**
     * The picker is started without a request code, so its choice never comes back through
     * onActivityResult.
     */
    void onAlbumClicked(BottomSheetDialog sheetDialog, Void v) {
        Intent i = new Intent(this, ImagePickerActivity.class);
        startActivity(i);
        sheetDialog.dismiss();
    }
    /**
     * On API 23 and up without the grant: if the system will not show a rationale and
     * "isPermissionRefuse" was set by an earlier request, a settings dialog replaces the request.
     * Otherwise the flag is set before the answer is known, and the permission is requested.
     */
    private void checkCameraPermissionAndOpen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cameraPerInt = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (cameraPerInt != PackageManager.PERMISSION_GRANTED) {
                boolean b = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                if (!b && PrefUtil.getBoolean("isPermissionRefuse")) {
                    PermissionDialogs.showPermissionDialog(this, "在设置-应用-示例应用-权限中开启照相机权限,以正常使用二维码扫描功能");
                } else {
                    PrefUtil.putBoolean("isPermissionRefuse", true);
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                }
            } else {
                openCamera();
            }
        } else {
            openCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // Empty grantResults, as happens when the request is interrupted, and denials both
                // do nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // uCrop errors are routed by resultCode, because their requestCode is the crop request;
        // other accepted results are routed by requestCode. For example, resultCode RESULT_ERROR
        // with requestCode REQUEST_CROP goes to handleCropError. Cancelled results are ignored.
        if (resultCode == RESULT_OK || resultCode == UCrop.RESULT_ERROR) {
            switch (resultCode == UCrop.RESULT_ERROR ? UCrop.RESULT_ERROR : requestCode) {
                case REQUEST_CAMERA:
                    cropImage(Uri.fromFile(cameraFile));
                    break;
                case UCrop.REQUEST_CROP: {
                    handleCropResult(data);
                    break;
                }
                case UCrop.RESULT_ERROR: {
                    handleCropError(data);
                    break;
                }
            }
        }
    }

    /**
     * Images whose URI has a host load from the rebuilt uri string; host-less ones load from the
     * local headImg path. Both show the default header while loading and on failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePhotoEvent(UserInfo user) {
        userInfo = user;
        if (!TextUtils.isEmpty(userInfo.host)) {
            Picasso.with(ivHead.getContext())
                    .load(userInfo.uri)
                    .placeholder(R.drawable.ic_defaute_header)
                    .error(R.drawable.ic_defaute_header)
                    .into(ivHead);
        } else {
            Picasso.with(ivHead.getContext())
                    .load(new File(userInfo.headImg))
                    .placeholder(R.drawable.ic_defaute_header)
                    .error(R.drawable.ic_defaute_header)
                    .into(ivHead);
        }
    }

    /**
     * Creates the camera directory and names the file by the current time in milliseconds plus
     * ".jpeg". On API 24 and up, the file is shared with the camera app as a FileProvider content
     * URI rather than a file URI.
     */
    public void openCamera() {
        FileUtils.createDir(FileUtils.getRootDir(FLHApplication.getInstance()) + AppConstants.CAMERA_DIR, false);
        cameraFile = FileUtils.createFile(AppConstants.CAMERA_DIR, System.currentTimeMillis() + ".jpeg");
        // 设置系统相机拍摄照片完成后图片文件的存放地址
        if (cameraFile == null) {
            showToast(getString(R.string.sd_error));
        } else {
            Uri mCapturePhotoUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mCapturePhotoUri = FileProvider.getUriForFile(FLHApplication.getInstance(), "com.syvodor.www.app.fileprovider", cameraFile);
            } else {
                mCapturePhotoUri = Uri.fromFile(cameraFile);
            }
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturePhotoUri);
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /**
     * Source and destination are both cameraFile, so the cropped image replaces the original
     * photo.
     */
    private void cropImage(@android.support.annotation.NonNull Uri tempUri) {
        buildCropOptions(UCrop.of(tempUri, Uri.fromFile(cameraFile))).start(this);
    }

    /**
     * Output is JPEG at quality 90; every other crop setting keeps uCrop's default.
     */
    private UCrop buildCropOptions(@android.support.annotation.NonNull UCrop imageCropper) {
        UCrop.Options mCropOptions = new UCrop.Options();
        mCropOptions.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        mCropOptions.setCompressionQuality(90);
        return imageCropper.withOptions(mCropOptions);
    }

    /**
     * The uri field joins scheme, "://", host and path. The "photo" preference stores the local
     * path when there is no host and the joined uri otherwise. Posting the event reaches
     * updatePhotoEvent on this activity, which sets the userInfo field; the local variable here
     * shadows that field.
     */
    private void handleCropResult(@android.support.annotation.NonNull Intent result) {
        Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            UserInfo userInfo = new UserInfo();
            userInfo.headImg = resultUri.getPath();
            userInfo.scheme = resultUri.getScheme();
            userInfo.host = resultUri.getHost();
            userInfo.uri = resultUri.getScheme() + "://" + resultUri.getHost() + resultUri.getPath();
            if (TextUtils.isEmpty(userInfo.host)) {
                PrefUtil.putString("photo", userInfo.headImg);
            } else {
                PrefUtil.putString("photo", userInfo.uri);
            }
            EventBus.getDefault().post(userInfo);
        } else {
            showToast("无法裁剪图像");
        }
    }

    /**
     * Shows uCrop's error message, or a generic toast when no error is attached.
     */
    private void handleCropError(@android.support.annotation.NonNull Intent result) {
        Throwable error = UCrop.getError(result);
        if (error != null) {
            showToast(error.getMessage());
        } else {
            showToast("未知错误");
        }
    }

    /**
     * First asks the server for an upload config with bizType USER_HEAD_IMG. The success action
     * receives the config together with the file and nickname; SetUserInfoErrorAction handles
     * failures.
     */
    private void uploadAvatar(String nickname, File file) {
        Map<String, Object> para = new HashMap<>();
        para.put("bizType", "USER_HEAD_IMG");
        ApiClient apiClient = FLHApplication.getInstance().getApiClient();
        apiClient.getApiService().getQiNiuConfig(apiClient.wrapParams(para))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SetUserInfoUploadAction.create(this, file, nickname), SetUserInfoErrorAction.create(this));

    }

    void uploadToQiniu(File commitFile, String nickname, QiNiuConfig qiNiuConfig) {
        showLoadingDialog();
        String qiNiuImageUrl = "http://" + qiNiuConfig.getImageURL() + "/";
        String token = qiNiuConfig.getUploadToken();
        String key = qiNiuConfig.getUnioName() + ".jpg";
        PrefUtil.putString("qiNiuImageUrl", qiNiuImageUrl);
        UploadManager uploadManager = new UploadManager(UploadSettings.configuration(this));
        uploadManager.put(commitFile, key, token, new SetUserInfoUploadCompletion(this, nickname, qiNiuImageUrl),
                new UploadOptions(null, null, false, new SetUserInfoUploadProgress(this), new SetUserInfoCancelSignal(this)));
    }

    void onUploadFailed(Throwable t) {
        dismissLoadingDialog();
        showExceptionToast();
    }

    /**
     * An empty avatar leaves headImg out, so only the nickname changes. userId is read from
     * preferences.
     */
    void saveUserInfo(String nickname, String avatar) {
        Map<String, Object> data = new HashMap<>();
        data.put("userId", PrefUtil.getString("userId"));
        data.put("nickname", nickname);
        if (!TextUtils.isEmpty(avatar)) {
            data.put("headImg", avatar);
        }
        ApiClient apiClient = FLHApplication.getInstance().getApiClient();
        apiClient.getApiService().updateUserInfo(apiClient.wrapParams(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SetUserInfoResultAction.create(this), SetUserInfoFailureAction.create(this));
    }

    /**
     * Errcode 0 means success and shows a non-cancelable dialog whose confirm button uses
     * SetUserInfoBackClickListener. Any other code shows the server's errmsg as a toast.
     */
    void handleSaveResult(HttpObj data) {
        dismissLoadingDialog();
        if (data.getErrcode() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(SetUserInfoActivity.this);
            builder.setCancelable(false);
            builder.setTitle("");
            builder.setMessage("设置个人信息成功");
            builder.setPositiveButton(getString(R.string.action_confirm),
                    new SetUserInfoBackClickListener(SetUserInfoActivity.this));
            builder.show();
        } else {
            showToast(data.getErrmsg());
        }
    }

    /**
     * A network or parsing failure closes the loading dialog and shows the generic exception
     * toast.
     */
    void onSaveInfoFailed(Throwable error) {
        dismissLoadingDialog();
        showExceptionToast();
    }
}
