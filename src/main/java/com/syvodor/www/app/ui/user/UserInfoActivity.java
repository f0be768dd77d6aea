/*
 * Shows the logged-in user's profile and handles avatar upload and WeChat binding. initData first
 * fills the views from saved preferences, then asks the server for the profile and the address
 * list. An avatar change runs in this order: bottom sheet, camera (after the runtime permission
 * check) or image picker, then uCrop. handleCropResult posts a UserInfo through EventBus to
 * updateUserInfoEvent, which shows the image and starts uploadAvatar. That fetches the Qiniu
 * config and uploads the file; updateHeadImg records the new image with the server. cameraFile is
 * shared by the capture, crop and upload steps and is kept across recreation. Nickname and address
 * are edited in web pages.
 */
package com.syvodor.www.app.ui.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syvodor.www.app.AppConstants;
import com.syvodor.www.app.FLHApplication;
import com.syvodor.www.app.R;
import com.syvodor.www.app.base.BaseActivity;
import com.syvodor.www.app.base.BaseWebActivity;
import com.syvodor.www.app.bean.City;
import com.syvodor.www.app.bean.CityObj;
import com.syvodor.www.app.bean.HttpObj;
import com.syvodor.www.app.bean.QiNiuConfig;
import com.syvodor.www.app.bean.UserInfo;
import com.syvodor.www.app.http.ApiClient;
import com.yalantis.ucrop.UCrop;
import com.syvodor.www.app.util.FileUtils;
import com.syvodor.www.app.util.LogUtil;
import com.syvodor.www.app.util.PermissionDialogs;
import com.syvodor.www.app.util.PrefUtil;
import com.syvodor.www.app.util.StatusBarUtil;
import com.syvodor.www.app.util.UploadSettings;
import com.syvodor.www.app.widget.CircleImageView;
import com.jakewharton.rxbinding.view.RxView;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okio.BufferedSource;
import okio.Okio;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserInfoActivity extends BaseActivity {

    /**
     * Request codes passed to startActivityForResult. REQUEST_CAMERA is also a case label in
     * onActivityResult.
     */
    public static final int REQUEST_CAMERA = 0x43;
    public static final int REQUEST_PICK_IMAGE = 0x44;
    @BindView(R.id.imgHead)
    CircleImageView imgHead;
    @BindView(R.id.btn_nickname)
    LinearLayout btnNickname;
    @BindView(R.id.btn_phone)
    LinearLayout btnPhone;
    @BindView(R.id.btn_address)
    LinearLayout btnAddress;
    @BindView(R.id.btnBindWechat)
    TextView btnBindWechat;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.nicknames)
    TextView nicknames;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.address)
    TextView address;
    /**
     * Target file for the camera photo and also the crop destination, because cropImage writes its
     * output over it. Saved in onSaveInstanceState and restored in initData.
     */
    private File cameraFile;
    /**
     * Read by onWechatClick: false starts WeChat authorization, true opens UserWechatActivity.
     */
    boolean isBound;
    /**
     * Request code matched in onRequestPermissionsResult to tell the camera permission answer
     * apart from other requests.
     */
    public final int REQUEST_CAMERA_PERMISSION = 0x7f; //摄像头权限
    volatile boolean uploading;
    /**
     * Set in initData, so startWechatOauth only works once initData has run.
     */
    private UMShareAPI shareApi = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //toolbar导航图标
        if (getSupportActionBar() != null) {
            toolbar.setNavigationIcon(R.drawable.ic_back_white);
        }
        //去掉分割线
        setSplitLineVisibility(View.GONE);
        //toolbarTitle
        setTitleText(getString(R.string.title_user_info));
        setTitleColor(ContextCompat.getColor(this, R.color.font_white));


        toolbar.setBackgroundResource(R.color.red);


        // Restoring before anything else matters: if the activity is recreated while the camera is
        // open, the REQUEST_CAMERA case would otherwise call Uri.fromFile on a null cameraFile.
        if (savedInstanceState != null) {
            cameraFile = (File) savedInstanceState.getSerializable("cameraFile");
        }
        //显示数据
        showUserInfo();

        //注册事件
        EventBus.getDefault().register(this);
        // WeChat clicks only arrive after initListeners, and by then shareApi is set here.
        shareApi = UMShareAPI.get(this);
        loadUserInfo();
        loadAddressInfo();
    }


    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.red), 0.0F);
    }

    @Override
    protected void initListeners() {
        //点击头像
        RxView.clicks(imgHead).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onAvatarClick(aVoid);
            }
        });

        //绑定微信
        RxView.clicks(btnBindWechat).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onWechatClick(aVoid);
            }
        });

        //修改昵称
        RxView.clicks(btnNickname).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onNicknameClick(aVoid);
            }
        });

        //修改地址
        RxView.clicks(btnAddress).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onAddressClick(aVoid);
            }
        });

        // The phone row subscribes a shared singleton callback instead of an anonymous Action1
        // bound to this activity.
        RxView.clicks(btnPhone).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(UserInfoPhoneClickCallback.getInstance());
    }

    static void onPhoneClick(Void aVoid) {
    }


    void onAvatarClick(Void v){
                showAvatarChooser();
    }
    void onWechatClick(Void v){
                if (!isBound) {
                    // The loading dialog stays up while the WeChat app is in front. onRestart
                    // dismisses it when the user comes back.
                    showLoadingDialog();
                    startWechatOauth();
                } else {
                    Intent intent = new Intent(UserInfoActivity.this, UserWechatActivity.class);
                    // isBind is always true on this branch, so UserWechatActivity shows cached
                    // data instead of authorizing again.
                    intent.putExtra("isBind", isBound);
                    startActivity(intent);
                }
    }
    void onNicknameClick(Void v){
        // The page title goes in "key_title_text" and the page address in EXTRA_TEXT.
        // onAddressClick uses the same two extras.
        Intent intent = new Intent(UserInfoActivity.this, BaseWebActivity.class);
        intent.putExtra("key_title_text", "修改昵称"); //标题
        intent.putExtra(Intent.EXTRA_TEXT, "http://webapp.shop.example/home/user/profile-edit-nickname/"); //地址
        startActivity(intent);
    }
    void onAddressClick(Void v){
        Intent intent = new Intent(UserInfoActivity.this, BaseWebActivity.class);
        intent.putExtra("key_title_text", "修改收货信息"); //标题
        intent.putExtra(Intent.EXTRA_TEXT, "http://webapp.shop.example/home/user/profile-edit-address/"); //地址
        startActivity(intent);
    }



    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from another screen, such as the WeChat authorization, closes any loading
        // dialog left open by onWechatClick.
        dismissLoadingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //通销EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera may return to a new instance of this screen, which reads the photo from cameraFile.
        outState.putSerializable("cameraFile", cameraFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK or uCrop's error result (96) is dropped, so a cancelled
        // capture or crop leaves the screen unchanged.
        if (resultCode == RESULT_OK || resultCode == UCrop.RESULT_ERROR) {
            // An error result is routed to the error case whatever the request code. Otherwise the
            // request code picks the case. For example, uCrop returning resultCode 96 with
            // UCrop.REQUEST_CROP goes to handleCropError.
            switch (resultCode == UCrop.RESULT_ERROR ? UCrop.RESULT_ERROR : requestCode) {
                case REQUEST_CAMERA:
                    // Relies on the cameraFile set by openCamera. uCrop runs in this app and reads
                    // and writes plain file paths, so it gets a file Uri.
                    Uri sourceUri = Uri.fromFile(cameraFile);
                    cropImage(sourceUri);
                    break;
                case UCrop.REQUEST_CROP: //裁剪完成
                    handleCropResult(data);
                    break;
                case UCrop.RESULT_ERROR: //裁剪出错
                    handleCropError(data);
                    break;
            }
        }
    }

    /**
     * 触发事件修改信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfoEvent(UserInfo user) {
        // Runs on the main thread. The event from handleCropResult carries headImg and host but no
        // nickname or area, so only the avatar part runs for it. A non-empty host means the
        // cropped image is shown by its full uri string; otherwise it is loaded from the file
        // path. Either way the upload starts right after display.
        if (!TextUtils.isEmpty(user.headImg)) {
            if (!TextUtils.isEmpty(user.host)) {
                LogUtil.log("111", "+++++User.uri=" + user.uri);
                Picasso.with(imgHead.getContext()).load(user.uri).placeholder(R.drawable.ic_defaute_header).error(R.drawable.ic_defaute_header).into(imgHead);
                uploadAvatar(cameraFile);
            } else {
                LogUtil.log("111", "------UserHeadImg=" + user.headImg);
                Picasso.with(imgHead.getContext()).load(new File(user.headImg)).placeholder(R.drawable.ic_defaute_header).error(R.drawable.ic_defaute_header).into(imgHead);
                uploadAvatar(new File(user.headImg));
            }
        }
        // Empty fields are skipped, so a partial event never blanks a view that is already filled.
        if (!TextUtils.isEmpty(user.nickname)) {
            nickname.setText(user.nickname);
            nicknames.setText(user.nickname);
        }
        if (!TextUtils.isEmpty(user.area)) {
            // A set area is shown only as a "set" label, not as the address text.
            address.setText("已设置");
        }

    }

    /**
     * 底部弹出框
     */
    private void showAvatarChooser() {
        //底部弹出框
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        // Makes the status bar translucent while the sheet is open.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //透明状态栏
        View view = LayoutInflater.from(this).inflate(R.layout.view_bottom_sheet_upload_photo, null);
        dialog.setContentView(view);
        dialog.show();
        final TextView cameraView = (TextView) view.findViewById(R.id.camera);
        final TextView albumView = (TextView) view.findViewById(R.id.album);
        // Each callback gets this activity and the dialog, so onCameraClick or onAlbumClick can
        // dismiss the sheet after acting.
        RxView.clicks(cameraView).subscribe(UserInfoCameraClickCallback.create(this, dialog));
        RxView.clicks(albumView).subscribe(UserInfoAlbumClickCallback.create(this, dialog));
    }

    void onCameraClick(BottomSheetDialog dialog, Void aVoid) {
                // The sheet is dismissed even if the permission check ends in a prompt or the
                // settings dialog instead of the camera.
                requestCameraPermission();
                dialog.dismiss();
    }

    void onAlbumClick(BottomSheetDialog dialog, Void aVoid) {
                Intent intent = new Intent(UserInfoActivity.this, ImagePickerActivity.class);
                // Asks the picker to crop. Its result comes back under REQUEST_PICK_IMAGE.
                intent.putExtra("isCrop", true);
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
                dialog.dismiss();
    }

    /**
     * 再次确认权限
     */
    private void requestCameraPermission() {
        /**
         * 6.0才用动态权限
         * !ActivityCompat.shouldShowRequestPermissionRationale() false:权限被永久拒绝
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查该权限是否已经获取
            int i = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
            if (i != PackageManager.PERMISSION_GRANTED) {
                // 如果应用之前请求过此权限但用户拒绝了请求，此方法将返回 true。
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                        && PrefUtil.getBoolean("isPermissionRefuse")) {
                    //拒绝整个权限
                    PermissionDialogs.showPermissionDialog(this, "在设置-应用-示例商城-权限中开启照相机权限,以正常使用二维码扫描功能");
                } else {
                    // The flag records that the system prompt was shown once. On the first request
                    // the rationale check is false and the flag is false, so this branch prompts
                    // and sets the flag. After a plain denial the rationale check is true, so it
                    // prompts again. After the user chooses never to be asked, the rationale check
                    // is false and the flag is true, so the settings dialog above is shown instead
                    // of a prompt that the system would suppress.
                    PrefUtil.putBoolean("isPermissionRefuse", true);
                    //权限弹出框
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                }
            } else {
                //权限已经打开, 打开相机
                openCamera();
            }
        } else {
            // Below API 23 permissions are granted at install, so the camera opens directly.
            openCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // grantResults can be empty if the request is interrupted. Only CAMERA was requested,
            // so index 0 is its answer. A denial does nothing here.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //权限打开, 打开相机
                openCamera();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 打开照相机
     */
    public void openCamera() {
        // Creates the camera directory before createFile makes a file named from the current time
        // in milliseconds, such as <millis>.jpeg.
        String camDir = FileUtils.getRootDir(FLHApplication.getInstance()) + AppConstants.CAMERA_DIR;
        FileUtils.createDir(camDir, false);
        cameraFile = FileUtils.createFile(AppConstants.CAMERA_DIR, System.currentTimeMillis() + ".jpeg");
        // A null file means storage could not be used. The user gets a toast and the camera does
        // not open.
        if (cameraFile == null) {
            showToast(getString(R.string.sd_error));
        } else {
            Uri mCameraUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mCameraUri = FileProvider.getUriForFile(FLHApplication.getInstance(), "com.syvodor.www.app.fileprovider", cameraFile);
            } else {
                mCameraUri = Uri.fromFile(cameraFile);
            }
            LogUtil.log("111", "mCameraUri=" + mCameraUri);

            Intent cameraIntent = new Intent();
            cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT the camera writes the full image into cameraFile and may return no
            // data. That is why the REQUEST_CAMERA case reads cameraFile instead of the result
            // intent.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        }
    }

    /**
     * 裁剪图像
     *
     * @param sourceUri 图片Uri
     */
    private void cropImage(@NonNull Uri sourceUri) {
        // Source and destination are the same file, so the crop overwrites the captured photo in
        // place.
        Uri sd_uri = Uri.fromFile(cameraFile);
        configureCrop(UCrop.of(sourceUri, sd_uri))
                .start(this);
    }

    /**
     * 配置裁剪参数
     */
    private UCrop configureCrop(@NonNull final UCrop cropper) {
        UCrop.Options options = new UCrop.Options();
        // JPEG at quality 90, matching the .jpeg name given in openCamera.
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);      // 设置压缩格式
        options.setCompressionQuality(90);  // 设置压缩质量
        return cropper.withOptions(options);    // 设置裁剪参数
    }

    /**
     * 处理裁剪结果
     *
     * @param result 裁剪的Intent
     */
    private void handleCropResult(@NonNull Intent result) {
        // A null output Uri means uCrop returned no file, so the user gets a toast and nothing is
        // posted.
        final Uri uri = UCrop.getOutput(result);
        if (uri != null) {
            UserInfo user = new UserInfo();
            user.headImg = uri.getPath();
            user.scheme = uri.getScheme();
            user.host = uri.getHost();
            user.uri = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
            LogUtil.log("111", "User Uri=" + user.uri);
            // TextUtils.isEmpty treats a null host and an empty host the same way. A hostless Uri
            // saves its path under "photo"; otherwise the rebuilt uri string is saved.
            if (TextUtils.isEmpty(user.host)) {
                PrefUtil.putString("photo", user.headImg);
            } else {
                PrefUtil.putString("photo", user.uri);
            }
            // This activity is registered, so updateUserInfoEvent receives the event on the main
            // thread and starts the upload.
            EventBus.getDefault().post(user);
        } else {
            showToast("无法裁剪图像");
        }
    }

    /**
     * 处理裁剪错误
     *
     * @param result 裁剪的Intent
     */
    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            showToast(cropError.getMessage());
        } else {
            // uCrop reported an error result but carried no Throwable.
            showToast("未知错误");
        }
    }

    /**
     * 上传头像 1
     */
    private void uploadAvatar(final File data) {
        // An avatar change starts here: fetch the upload config (host, token, object name) for
        // bizType USER_HEAD_IMG, then upload. A failed config request ends in onUploadError.
        Map<String, Object> params = new HashMap<>();
        params.put("bizType", "USER_HEAD_IMG");
        ApiClient apiClient = FLHApplication.getInstance().getApiClient();
        // The request runs on the io scheduler and the callbacks run on the main thread, where
        // uploadToQiniu and onUploadError touch dialogs.
        apiClient.getApiService().getQiNiuConfig(apiClient.wrapParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())   //绑定在主线程上
                .subscribe(new Action1<QiNiuConfig>() {
                    @Override
                    public void call(QiNiuConfig config) {
                        uploadToQiniu(data, config);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onUploadError(throwable);
                    }
                });
    }

    /**
     * 上传头像
     */
    void uploadToQiniu(final File imageFile, QiNiuConfig qiNiuConfig) {
        // Dismissed later by onUploadError, onUpdateHeadResult or onUpdateHeadError.
        showLoadingDialog();
        String qiNiuBackUrl = "http://" + qiNiuConfig.getImageURL() + "/";
        String qiNiuUploadToken = qiNiuConfig.getUploadToken();
        // The object key is the unique name plus ".jpg". For example, "abc" gives "abc.jpg".
        String unioName = qiNiuConfig.getUnioName() + ".jpg";
        PrefUtil.putString("qiNiuImageUrl", qiNiuBackUrl);

        UploadManager uploadManager = new UploadManager(UploadSettings.configuration(this));
        // put is asynchronous. The UploadOptions carry no extra params, no MIME type and no CRC
        // check, plus progress and cancel handlers that receive this activity.
        uploadManager.put(imageFile, unioName, qiNiuUploadToken,
                new UserInfoUploadCompletionHandler(this, qiNiuBackUrl), new UploadOptions(null, null, false,
                        new UserInfoUploadProgressHandler(this), new UserInfoUploadCancelSignal(this)));
    }

    /**
     * 上传失败
     */
    void onUploadError(Throwable throwable) {
        dismissLoadingDialog();
        showExceptionToast();
    }

    /**
     * 更新身份信息  2
     */
    void updateHeadImg(String headImage) {
        // Sends the new headImg value for the stored userId. The outcome goes to
        // onUpdateHeadResult or onUpdateHeadError.
        Map<String, Object> params = new HashMap<>();
        // The user is identified by the "userId" saved in preferences.
        params.put("userId", PrefUtil.getString("userId"));
        params.put("headImg", headImage);
        ApiClient apiClient = FLHApplication.getInstance().getApiClient();
        apiClient.getApiService().updateUserInfo(apiClient.wrapParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())   //绑定在主线程上
                .subscribe(new Action1<HttpObj>() {
                    @Override
                    public void call(HttpObj obj) {
                        onUpdateHeadResult(obj);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onUpdateHeadError(throwable);
                    }
                });
    }

    /**
     * 上传成功
     */
    void onUpdateHeadResult(HttpObj obj) {
        dismissLoadingDialog();
        // errcode 0 means success. The dialog cannot be cancelled, so the user has to press
        // confirm, which reaches UserInfoDialogClickListener. Any other code shows the server's
        // errmsg.
        if (obj.getErrcode() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("");
            builder.setMessage("上传头像成功");
            builder.setPositiveButton(getString(R.string.action_confirm), new UserInfoDialogClickListener(this));
            builder.show();   //创建并显示AlertDialog
        } else {
            showToast(obj.getErrmsg());
        }
    }

    /**
     * 上传失败
     */
    void onUpdateHeadError(Throwable throwable) {
        dismissLoadingDialog();
        showExceptionToast();
    }

    /**
     * 加载用户信息 3
     */
    private void loadUserInfo() {
        // Queries the profile for the stored userId. The response is handled by
        // WechatStatusSubscriber.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", PrefUtil.getString("userId"));
        ApiClient apiClient = FLHApplication.getInstance().getApiClient();
        apiClient.getApiService().queryUserInfo(apiClient.wrapParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())   //绑定在主线程上
                .subscribe(new WechatStatusSubscriber(this));
    }

    /**
     * 绑定微信  4
     *
     * @param unionId
     * @param openId
     */
    void bindWechat(String unionId, String openId) {
        // Links the WeChat ids to the stored userId as a NATIVE_APP openId. The key is
        // spelled unionid in lower case, unlike openId, and is sent as written.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", PrefUtil.getString("userId"));
        params.put("openId", openId);
        params.put("unionid", unionId);
        params.put("openIdType", "NATIVE_APP");
        ApiClient apiClient = FLHApplication.getInstance().getApiClient();
        apiClient.getApiService().bindWechat(apiClient.wrapParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())   //绑定在主线程上
                .subscribe(new WechatBindSubscriber(this));
    }

    /**
     * 微信授权
     */
    private void startWechatOauth() {
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        // The authorization result goes to authListener, a WechatAuthListener holding this
        // activity.
        shareApi.doOauthVerify(this, platform, authListener);
    }

    /**
     * Field initializers run when the activity is constructed, before initData, so authListener
     * exists before any click can reach startWechatOauth.
     */
    private UMAuthListener authListener = new WechatAuthListener(this);

    private void showUserInfo() {
        // Cached values give an immediate display before loadUserInfo answers. The head image is
        // loaded only when headUrl is non-empty, so the default image otherwise stays. Nickname
        // and phone are set even when empty.
        String headUrl = PrefUtil.getString("headUrl");
        String nickName = PrefUtil.getString("nickName");
        String phoneNumber = PrefUtil.getString("phone");
        if (!TextUtils.isEmpty(headUrl)) {
            Picasso.with(imgHead.getContext()).load(headUrl).placeholder(R.drawable.ic_head_add).error(R.drawable.ic_head_add).into(imgHead);
        }
        nickname.setText(nickName);
        nicknames.setText(nickName);
        phone.setText(phoneNumber);
    }

    /**
     * 加载地址信息
     */
    private void loadAddressInfo() {
        // The body nests the filter: {"condition": {"userId": ..., "needDefault": false}}, and
        // wrapParams wraps it. AddressSubscriber handles the reply.
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> condition = new HashMap<>();
        condition.put("userId", PrefUtil.getString("userId"));
        condition.put("needDefault", false);
        params.put("condition", condition);
        ApiClient apiClient = FLHApplication.getInstance().getApiClient();
        apiClient.getApiService().queryAddressList(apiClient.wrapParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())   //绑定在主线程上
                .subscribe(new AddressSubscriber(this));
    }

    /**
     * Reads the whole asset as UTF-8, parses it with the app's Gson into CityObj and returns its
     * RECORDS list. IOException from opening or reading reaches the caller.
     */
    List<City> readCityList(String fileName) throws IOException {
        InputStream is = getAssets().open(fileName);
        BufferedSource bs = Okio.buffer(Okio.source(is));
        String json = bs.readUtf8();
        bs.close();
        ApiClient apiClient = FLHApplication.getInstance().getApiClient();
        CityObj obj = apiClient.getGson().fromJson(json, CityObj.class);
        return obj.RECORDS;
    }
}
