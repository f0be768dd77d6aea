/*
 * Connects Cordova JavaScript calls to native Android behaviour. execute maps each action name to
 * a handler. Handlers read their JSON arguments and then read or write shared preferences, start
 * activities, or post EventBus events for other screens to consume. Photo upload spans several
 * calls and shares state: getPhotoUrl stores the callback, the bottom sheet picks album or camera,
 * and the camera path first passes the permission check. onActivityResult then resolves the image
 * File, and compressedImage copies, uploads and answers through the stored callback before
 * clearing mFileCamera, mCameraUri and callbackContext.
 */
package com.syvodor.www.app.common.plugins;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.syvodor.www.app.AppConstants;
import com.syvodor.www.app.FLHApplication;
import com.syvodor.www.app.MainActivity;
import com.syvodor.www.app.R;
import com.syvodor.www.app.base.BaseWebActivity;
import com.syvodor.www.app.bean.ControlHeadEle;
import com.syvodor.www.app.bean.Finish;
import com.syvodor.www.app.bean.JsChangeView;
import com.syvodor.www.app.bean.JsMain;
import com.syvodor.www.app.bean.SignInfo;
import com.syvodor.www.app.bean.SwitchTab;
import com.syvodor.www.app.bean.UserInfo;
import com.syvodor.www.app.bean.WebReload;
import com.syvodor.www.app.ui.user.ImagePickerActivity;
import com.syvodor.www.app.ui.user.SignInActivity;
import com.syvodor.www.app.ui.user.WeChatBindActivity;
import com.syvodor.www.app.util.FileCopier;
import com.syvodor.www.app.util.FileUtils;
import com.syvodor.www.app.util.LogUtil;
import com.syvodor.www.app.util.Network;
import com.syvodor.www.app.util.PermissionDialogs;
import com.syvodor.www.app.util.PrefUtil;
import com.syvodor.www.app.widget.LoadingDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FLHPlugins extends CordovaPlugin {

    /**
     * Hold the payload of the latest share call for other code to read. They are static, so they
     * keep the last values across plugin instances and are overwritten by each successful share.
     */
    public static String sharedImage;
    public static String sharedTitle;
    public static String sharedText;
    public static String sharedUrl;
    /**
     * Callback of the one pending photo request, set by getPhotoUrl and cleared when the upload
     * finishes or the picker is cancelled. A second getPhotoUrl before the first ends replaces it,
     * so only the newest request gets an answer.
     */
    CallbackContext callbackContext;
    /**
     * Request codes tell onActivityResult and onRequestPermissionResult which flow a result
     * belongs to, so the four values must stay distinct.
     */
    private final int REQUEST_CODE_PHOTO = 1000;
    private final int PERMISSION_REQUEST = 1001;
    private final int REQUEST_CAMERA = 1002;
    private final int REQUEST_LOGIN = 1003;
    /**
     * Set by startCamera before the camera app launches and read back in onActivityResult, because
     * the capture result carries no file location of its own.
     */
    private Uri mCameraUri;
    private File mFileCamera;

    /**
     * Returns false only for unknown action names. Known actions return true even when their
     * handler fails, since handlers report their own errors. changeView, getUserInfo, setTokenInfo
     * and setHelpDetailTitle let JSONException escape from here, and several handlers never send
     * any result.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (action.equals("isLogin")) {
            this.isLogin(callbackContext);
        } else if (action.equals("showLogin")) {
            this.showLogin(callbackContext, args);
        } else if (action.equals("getLocationInfo")) {
            this.getLocationInfo(callbackContext);
        } else if (action.equals("showBindWechat")) {
            this.showBindWechat(callbackContext);
        } else if (action.equals("changeView")) {
            this.changeView(args);
        } else if (action.equals("getUserInfo")) {
            this.getUserInfo(args);
        } else if (action.equals("showUserCenter")) {
            this.showUserCenter(callbackContext);
        } else if (action.equals("getPhotoUrl")) {
            this.getPhotoUrl(callbackContext);
        } else if (action.equals("showWebActivity")) {
            this.showWebActivity(args);
        } else if (action.equals("isConnected")) {
            this.isConnected(callbackContext);
        } else if (action.equals("clipText")) {
            this.clipText(args, callbackContext);
        } else if (action.equals("share")) {
            this.share(args, callbackContext);
        } else if (action.equals("setTokenInfo")) {
            this.setTokenInfo(args);
        } else if (action.equals("setHelpDetailTitle")) {
            this.setHelpDetailTitle(args);
        } else if (action.equals("showMainByTabId")) {
            this.showMainByTabId(args, callbackContext);
        } else if (action.equals("controlHeadEle")) {
            this.controlHeadEle(args, callbackContext);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Does nothing when the first argument is missing or null. showShare is copied only if
     * present, so otherwise the bean keeps its own default. The event is tagged with the simple
     * class name of the activity hosting this web view.
     */
    private void controlHeadEle(JSONArray args, CallbackContext callbackContext) {
        try {
            if ((null != args) && (args.length() > 0) && !args.isNull(0)) {
                JSONObject object = args.getJSONObject(0);
                ControlHeadEle bean = new ControlHeadEle();
                if (object.has("showShare")) {
                    bean.setShowShare(object.getBoolean("showShare"));
                }
                bean.setActivityName(cordova.getActivity().getClass().getSimpleName());
                EventBus.getDefault().post(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects an object like {tabId: 2, router: {state: "...", parms: {...}}}. Every key is
     * required, and a missing one reaches the error callback before MainActivity is started. On
     * success no callback is sent.
     */
    private void showMainByTabId(JSONArray args, CallbackContext callbackContext) {
        LogUtil.debug("111", "showMainByTabId: " + args.toString());
        try {
            JSONObject obj = args.getJSONObject(0);
            JSONObject router = obj.getJSONObject("router");
            String state = router.getString("state");
            JSONObject parms = router.getJSONObject("parms");
            int tabId = obj.getInt("tabId");
            Intent intent = new Intent(cordova.getActivity(), MainActivity.class);
            cordova.getActivity().startActivity(intent);
            EventBus.getDefault().post(new JsMain(state, parms, tabId));
        } catch (JSONException e) {
            e.printStackTrace();
            callbackContext.error(e.getMessage());
        }
    }

    /**
     * All four keys are read in order, so a missing sharedText leaves sharedImage and sharedTitle
     * already overwritten with the new values while the call still reports an error.
     */
    private void share(JSONArray args, CallbackContext callbackContext) {
        LogUtil.debug("111", "args:" + args.toString());
        try {
            JSONObject obj = args.getJSONObject(0);
            sharedImage = obj.getString("sharedImage");
            sharedTitle = obj.getString("sharedTitle");
            sharedText = obj.getString("sharedText");
            sharedUrl = obj.getString("sharedUrl");
            callbackContext.success();
        } catch (JSONException e) {
            e.printStackTrace();
            callbackContext.error(e.getMessage());
        }
    }

    /**
     * Puts the first argument on the system clipboard as plain text labelled "text". A bad
     * argument only logs, with no callback.
     */
    private void clipText(JSONArray args, CallbackContext callbackContext) {
        try {
            ClipboardManager clipboard = (ClipboardManager) cordova.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("text", args.getString(0));
            clipboard.setPrimaryClip(mClipData);
            callbackContext.success();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies with a boolean result from Network.isConnected.
     */
    private void isConnected(CallbackContext callbackContext) {
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, Network.isConnected(cordova.getActivity())));
        callbackContext.success();
    }

    /**
     * An empty URL does nothing. URLs starting with the app's own scheme prefix are sent as
     * ACTION_VIEW so whichever activity registers that scheme opens them. Any other URL opens in
     * BaseWebActivity with the close button enabled. No callback is ever sent.
     */
    private void showWebActivity(JSONArray args) {

        LogUtil.debug("111", "showWebActivity:" + args.toString());

        try {
            JSONObject obj = args.getJSONObject(0);
            String url = obj.getString("url");
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("whhfulihui://com.syvodor")) {
                    Intent action = null;
                    try {
                        action = new Intent();
                        action.setAction(Intent.ACTION_VIEW);
                        action.setData(Uri.parse(url));
                        cordova.getActivity().startActivity(action);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent(cordova.getActivity(), BaseWebActivity.class);
                    intent.putExtra(Intent.EXTRA_TEXT, url);
                    intent.putExtra("key_enable_close", true);
                    // The reload event is posted before the new activity starts, so only
                    // subscribers that already exist receive it.
                    if (obj.has("reload") && obj.getBoolean("reload")) {
                        EventBus.getDefault().post(new WebReload());
                    }
                    cordova.getActivity().startActivity(intent);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects {toState: {name, views: {...}}, fromState: {name}} and posts a JsChangeView built
     * from both state names and the view title.
     */
    private void changeView(JSONArray args) throws JSONException {
        LogUtil.debug("111", "changeView args: " + args);
        JSONObject arg = args.getJSONObject(0);
        JSONObject toState = arg.getJSONObject("toState");
        String name = toState.getString("name");//当前页面
        JSONObject views = toState.getJSONObject("views");
        // The view's key inside views is not known in advance, so the config is cut out of the
        // text instead. For views {"main":{"data":{"title":"Home"}}}, subStr0 is
        // "main":{"data":{"title":"Home"}} and subStr1 becomes {"data":{"title":"Home"}}, whose
        // data.title is "Home".
        String subStr0 = views.toString().substring(1, views.toString().lastIndexOf("}"));
        String subStr1 = subStr0.substring(subStr0.indexOf("{"), subStr0.length());
        JSONObject data = new JSONObject(subStr1).getJSONObject("data");
        String title = data.getString("title");
        JSONObject fromState = arg.getJSONObject("fromState");
        String fromStateName = fromState.getString("name");//上一个页面
        JsChangeView jsChangeView = new JsChangeView(name, title, fromStateName);
        if (data.has("showShare")) {
            jsChangeView.showShare = (data.getBoolean("showShare"));
        }
        jsChangeView.parentName = cordova.getActivity().getClass().getSimpleName();
        EventBus.getDefault().post(jsChangeView);
    }

    /**
     * Answers true only when both userId and token are non-empty in preferences, which are the
     * values setTokenInfo stores.
     */
    private void isLogin(CallbackContext callbackContext) {
        SharedPreferences pref = PrefUtil.getPreferences();
        String userId = pref.getString("userId", null);
        String token = pref.getString("token", null);
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, false));
        } else {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, true));
        }
        callbackContext.success();
    }

    /**
     * The optional first argument may carry registerSource (string) and LoginFailClose (boolean),
     * which are passed on as extras. Success is sent right after launch, not after sign-in.
     * Starting for result with REQUEST_LOGIN lets onActivityResult finish the host activity when
     * sign-in returns RESULT_OK.
     */
    private void showLogin(CallbackContext callbackContext, JSONArray info) {
        try {
            Activity self = cordova.getActivity();
            Intent intent = new Intent(self, SignInActivity.class);
            if ((null != info) && (info.length() > 0) && !info.isNull(0)) {
                JSONObject param = info.getJSONObject(0);
                if (null != param && param.has("registerSource")) {
                    intent.putExtra("registerSource", param.getString("registerSource"));
                }
                if (null != param && param.has("LoginFailClose")) {
                    intent.putExtra("LoginFailClose", param.getBoolean("LoginFailClose"));
                }
            }
            cordova.startActivityForResult(this, intent, REQUEST_LOGIN);
            callbackContext.success();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Coordinates are stored as strings by other code under key_longitude and key_latitude. If
     * either is empty the call fails with an error message. Otherwise both are returned with a
     * fixed coordtype tag.
     */
    public void getLocationInfo(CallbackContext callbackContext) {
        SharedPreferences pref = PrefUtil.getPreferences();
        String longitude = pref.getString("key_longitude", null);
        String latitude = pref.getString("key_latitude", null);
        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
            callbackContext.error("定位失败");
            return;
        }

        try {
            JSONObject args = new JSONObject();
            args.put("longitude", longitude);
            args.put("latitude", latitude);
            args.put("coordtype", "bd09ll");

            callbackContext.success(args);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the binding screen and reports success at once, without waiting for its outcome.
     */
    public void showBindWechat(CallbackContext callbackContext) {
        Activity self = cordova.getActivity();
        self.startActivity(new Intent(self, WeChatBindActivity.class));
        callbackContext.success();
    }

    /**
     * Posts at most one UserInfo event. nickName wins over area when both are present, empty
     * values post nothing, and isFinish is copied only when given.
     */
    public void getUserInfo(JSONArray info) throws JSONException {
        LogUtil.debug("111", "userInfo args: " + info.toString());
        JSONObject args = info.getJSONObject(0);
        if (args.has("nickName")) {
            String nickName = args.getString("nickName");
            if (!TextUtils.isEmpty(nickName)) {
                UserInfo userInfo = new UserInfo();
                userInfo.nickname = nickName;
                if (args.has("isFinish")) {
                    boolean isFinish = args.getBoolean("isFinish");
                    userInfo.isFinish = isFinish;
                }
                EventBus.getDefault().post(userInfo);
            }
        } else if (args.has("area")) {
            String area = args.getString("area");
            if (!TextUtils.isEmpty(area)) {
                UserInfo userInfo = new UserInfo();
                userInfo.area = area;
                if (args.has("isFinish")) {
                    boolean isFinish = args.getBoolean("isFinish");
                    userInfo.isFinish = isFinish;
                }
                EventBus.getDefault().post(userInfo);
            }
        }
    }

    /**
     * Acts only when both token and userId are present. They are stored before the event is
     * posted, so isLogin and the upload cookie in compressedImage see the new values from then on.
     */
    public void setTokenInfo(JSONArray info) throws JSONException {
        JSONObject args = info.getJSONObject(0);
        if (args.has("token") && args.has("userId")) {
            String token = args.getString("token");
            String userId = args.getString("userId");
            PrefUtil.putString("token", token);
            PrefUtil.putString("userId", userId);
            SignInfo signInfo = new SignInfo();
            signInfo.setToken(token);
            signInfo.setUserId(userId);
            EventBus.getDefault().post(signInfo);
        }
    }

    /**
     * Posts a JsChangeView that carries only the title; both state names stay null.
     */
    public void setHelpDetailTitle(JSONArray info) throws JSONException {
        JSONObject args = info.getJSONObject(0);
        if (args.has("title")) {
            String title = args.getString("title");
            JsChangeView jsChangeView = new JsChangeView(null, title, null);
            jsChangeView.parentName = cordova.getActivity().getClass().getSimpleName();
            EventBus.getDefault().post(jsChangeView);
        }
    }

    /**
     * Starts MainActivity, then posts Finish and SwitchTab for subscribers to act on. No callback
     * is sent.
     */
    public void showUserCenter(CallbackContext callbackContext) {
        Activity self = cordova.getActivity();
        self.startActivity(new Intent(self, MainActivity.class));
        EventBus.getDefault().post(new Finish());
        EventBus.getDefault().post(new SwitchTab());
    }

    /**
     * The callback is kept for the later upload result. The dialog is built through runOnUiThread
     * because Cordova may call execute off the UI thread.
     */
    private void getPhotoUrl(CallbackContext callbackContext) {
        this.callbackContext = callbackContext;
        cordova.getActivity().runOnUiThread(this::showUploadPhotoDialog);
    }

    /**
     * Closing the sheet without a choice leaves callbackContext pending with no reply. The album
     * choice returns through onActivityResult with REQUEST_CODE_PHOTO and an "albumPath" extra.
     */
    private void showUploadPhotoDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(cordova.getActivity());
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View view = LayoutInflater.from(cordova.getActivity()).inflate(R.layout.view_bottom_sheet_upload_photo, null);
        dialog.setContentView(view);
        dialog.show();
        TextView camera = (TextView) view.findViewById(R.id.camera);
        TextView album = (TextView) view.findViewById(R.id.album);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPermission();//相机权限申请
                dialog.dismiss();
            }
        });
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(cordova.getActivity(), ImagePickerActivity.class);
                intent.putExtra("isCrop", false);
                cordova.startActivityForResult(FLHPlugins.this, intent, REQUEST_CODE_PHOTO);
                dialog.dismiss();
            }
        });
    }

    /**
     * Before Android M the permission is granted at install, so the camera starts at once. The
     * isPermissionRefuse flag is set on the first request. After a plain denial the rationale
     * check returns true, so the request is repeated. If rationale is false and the flag is set,
     * the code treats the permission as permanently refused and shows the settings dialog instead
     * of asking again.
     */
    final void getPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCameraPermission = ActivityCompat.checkSelfPermission(cordova.getActivity(), Manifest.permission.CAMERA);
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(cordova.getActivity(), Manifest.permission.CAMERA)
                        && PrefUtil.getBoolean("isPermissionRefuse")) { //拒绝过当前权限，弹窗
                    PermissionDialogs.showPermissionDialog(cordova.getActivity(), "在设置-应用-乐享购-权限中开启照相机权限,以正常使用拍照上传功能");
                } else {
                    PrefUtil.putBoolean("isPermissionRefuse", true);
                    cordova.requestPermission(this, PERMISSION_REQUEST, Manifest.permission.CAMERA);
                }
            } else {
                startCamera();
            }

        } else {
            startCamera();
        }
    }

    /**
     * Only the camera request is handled here, and only the first grant result is checked because
     * one permission was requested. A denial starts nothing and leaves the photo callback pending.
     */
    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        if (requestCode == PERMISSION_REQUEST) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            }
        }
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * Creates the camera directory, then a timestamp-named .jpeg file for the capture. If the file
     * cannot be created, a toast is shown and no result is sent.
     */
    public void startCamera() {
        FileUtils.createDir(FileUtils.getRootDir(FLHApplication.getInstance()) + AppConstants.CAMERA_DIR, false);
        mFileCamera = FileUtils.createFile(AppConstants.CAMERA_DIR, System.currentTimeMillis() + ".jpeg");
        if (mFileCamera == null) {
            Toast.makeText(cordova.getActivity(), cordova.getActivity().getString(R.string.sd_error), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mCameraUri = FileProvider.getUriForFile(cordova.getActivity(), "com.syvodor.www.app.fileprovider"
                        , mFileCamera);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            } else {
                mCameraUri = Uri.fromFile(mFileCamera);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
            cordova.startActivityForResult(this, intent, REQUEST_CAMERA);
        }
    }

    /**
     * Despite its name, this method copies the picked image to an external /FLHAPP/image folder
     * and uploads it, with a loading dialog shown meanwhile. The result goes to the stored
     * callbackContext, and the copied folder is emptied on both success and failure.
     */
    private void compressedImage(File file) {
        final LoadingDialog loadingDialog = new LoadingDialog(cordova.getActivity());

        // In RxJava 1 the subscribeOn nearest the source decides where just and the flatMaps run,
        // which here is io. The later subscribeOn(mainThread) decides where doOnSubscribe runs, so
        // the dialog is shown on the UI thread.
        Observable.just(file).subscribeOn(Schedulers.io()).doOnSubscribe((Action0) () -> loadingDialog.show())
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap((Func1<File, Observable<File>>) file1 -> {
                    final File dirFile = new File(Environment.getExternalStorageDirectory()
                            .getPath() + "/FLHAPP/image");
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }
                    File file2 = new File(dirFile, file1.getName());
                    FileCopier.copy(file1, file2);
                    // Throwing here skips the upload and routes the pipeline to the error handler
                    // below.
                    if (null == file2 || !file2.exists()) {
                        callbackContext.error(cordova.getActivity().getString(R.string.sd_error));
                        throw new NullPointerException(cordova.getActivity().getString(R.string.sd_error));
                    }

                    return Observable.just(file2);
                })
                .flatMap(file1 -> {
                    RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), file1);

                    Map<String, RequestBody> requestBodyMap = new HashMap<String, RequestBody>();
                    requestBodyMap.put("image\"; filename=\"" + file1.getName(), body);
                    // The stored token travels as a cookie on the upload request.
                    Cookie header = new Cookie.Builder()
                            .domain("shop.example")
                            .name("FLH_AUTH_TOKEN")
                            .value(PrefUtil.getString("token"))
                            .path("/")
                            .build();
                    return FLHApplication.getInstance().getApiClient().getApiService().uploadImage(requestBodyMap, header);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        callbackContext.success(result.getInfo().getImageURL());
                    } else {
                        callbackContext.error(result.getErrorMessage());
                    }
                    loadingDialog.dismiss();
                    mFileCamera = null;
                    mCameraUri = null;
                    callbackContext = null;
                    FileUtils.deleteFiles(Environment.getExternalStorageDirectory()
                            .getPath() + "/FLHAPP/image", true);

                }, throwable -> {
                    if (callbackContext != null) {
                        callbackContext.error(cordova.getActivity().getString(R.string.exception_toast));
                        callbackContext = null;
                    }
                    if (null != loadingDialog && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    mFileCamera = null;
                    mCameraUri = null;
                    FileUtils.deleteFiles(Environment.getExternalStorageDirectory()
                            .getPath() + "/FLHAPP/image", true);
                });
    }

    /**
     * REQUEST_LOGIN never touches photo state. For the photo codes, a non-OK result clears the
     * state and drops the callback with no reply to JavaScript.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        File file = null;
        if (requestCode == REQUEST_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                cordova.getActivity().finish();
            }
        } else {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == REQUEST_CODE_PHOTO) {
                    String albumPath = intent.getStringExtra("albumPath");
                    file = new File(albumPath);
                } else if (requestCode == REQUEST_CAMERA) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        file = mFileCamera;
                    } else {
                        file = new File(mCameraUri.getPath());
                    }
                }
                compressedImage(file);//压缩图片
            } else {
                mFileCamera = null;
                mCameraUri = null;
                callbackContext = null;
            }
        }
    }
}
