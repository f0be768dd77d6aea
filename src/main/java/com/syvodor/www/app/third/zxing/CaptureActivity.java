/*
 * Runs the barcode and QR scanning screen. It opens the camera once the preview surface exists,
 * converts the on-screen crop area into camera pixels, and sends each decoded text to a web page,
 * a confirmation dialog or an error dialog. onResume builds a fresh CameraManager and either opens
 * the camera at once or waits for surfaceCreated; onPause stops the PreviewHandler before it
 * closes the camera. handleResult reads cropRect, so initCamera must have run first. Dialog
 * listeners in this package post to previewHandler to resume scanning, and a posted Finish event
 * closes the screen.
 */
package com.syvodor.www.app.third.zxing;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvodor.www.app.R;
import com.syvodor.www.app.base.BaseActivity;
import com.syvodor.www.app.base.BaseWebActivity;
import com.syvodor.www.app.bean.Finish;
import com.syvodor.www.app.third.zxing.camera.CameraManager;
import com.syvodor.www.app.third.zxing.utils.InactivityTimer;
import com.syvodor.www.app.third.zxing.utils.BeepManager;
import com.syvodor.www.app.third.zxing.utils.DecodeHandler;
import com.syvodor.www.app.third.zxing.utils.PreviewHandler;
import com.syvodor.www.app.util.LogUtil;
import com.syvodor.www.app.util.PermissionDialogs;
import com.google.zxing.Result;
import com.jakewharton.rxbinding.view.RxView;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 扫二维码界面
 */
public final class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

    private static final String TAG = CaptureActivity.class.getSimpleName();
    /**
     * Package-visible so the dialog listeners can post to it. It is null while paused and until
     * initCamera opens the camera.
     */
    PreviewHandler previewHandler;
    @BindView(R.id.capture_preview)//扫描Suface
            SurfaceView scanPreview;
    @BindView(R.id.capture_container)
            RelativeLayout scanContainer;
    @BindView(R.id.capture_crop_view)
            RelativeLayout scanCropView;
    @BindView(R.id.capture_scan_line)//扫描线
            ImageView scanLine;
    @BindView(R.id.btn_bunch_code) Button btnBunchCode;
    private InactivityTimer inactivityTimer;
    /**
     * Scan area in camera-resolution pixels; it stays null until calculateCropRect runs inside
     * initCamera.
     */
    private Rect cropRect = null;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
     * the camera now and waiting for the surface callback.
     */
    private boolean hasSurface = false;
    private BeepManager beepManager;
    private CameraManager cameraManager;
    private ObjectAnimator scanAnimator = null;

    public Handler getHandler() {
        return previewHandler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override protected void initData(Bundle savedInstanceState) {
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        if (getSupportActionBar() != null) {
            toolbar.setNavigationIcon(R.drawable.ic_back);
        }
        setSplitLineVisibility(View.GONE);
        setTitleText(getString(R.string.title_scan));
        setTitleColor(ContextCompat.getColor(this, R.color.font_red));

        //动画一直播放
        TranslateAnimation translateAnimation =
            new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.9f);
        // The scan line slides from the top of its parent down to 90% of the parent's height in
        // 2.5 s, then jumps back and repeats without end (repeat count -1).
        translateAnimation.setDuration(2500);
        translateAnimation.setRepeatCount(-1);
        translateAnimation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(translateAnimation);

        // Pairs with the unregister in onDestroy; without this call finishEvent never receives
        // Finish posts.
        EventBus.getDefault().register(this);
    }

    @Override protected void initListeners() {
        // throttleFirst lets one tap through and drops further taps for 500 ms, so taps at 0, 200
        // and 600 ms open the page at 0 and 600 ms only.
        RxView.clicks(btnBunchCode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(BunchCodeClickAction.create(this));
    }

    /**
     * Opens the fixed code page in BaseWebActivity, with the title under key_title_text and the
     * address as EXTRA_TEXT.
     */
    void onBunchCodeClick(Void aVoid) {
        Intent goCode = new Intent(this, BaseWebActivity.class);
        goCode.putExtra("key_title_text", getString(R.string.getPhone));
        goCode.putExtra(Intent.EXTRA_TEXT, "http://webapp.examplemall.example/giftPackage/home/code");
        startActivity(goCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the @BindView fields through CaptureActivity_ViewBinder.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new manager is made on each resume because onPause closed the previous one's driver.
        cameraManager = new CameraManager(getApplication());

        // Cleared so that initCamera builds a preview handler for the new manager.
        previewHandler = null;

        // With a live surface the camera is opened now; otherwise the callback added here opens it
        // from surfaceCreated.
        if (hasSurface) {
            initCamera(scanPreview.getHolder());
        } else {
            scanPreview.getHolder().addCallback(this);
        }

        inactivityTimer.onResume();
    }

    @Override
    protected void onPause() {
        // The handler was built with cameraManager, so it is stopped and dropped before
        // closeDriver releases the camera; restartPreviewDelayed then does nothing until the next
        // resume.
        if (previewHandler != null) {
            previewHandler.quitSynchronously();
            previewHandler = null;
        }
        inactivityTimer.onPause();
        beepManager.close();
        cameraManager.closeDriver();

        // Only a callback still waiting for a surface is removed; with a live surface it stays
        // registered, so surfaceDestroyed can clear hasSurface.
        if (!hasSurface) {
            scanPreview.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override protected void onDestroy() {
        // The timer is shut down only here; onPause just pauses it.
        inactivityTimer.shutdown();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged; initCamera then throws IllegalStateException, because its
        // null check sits outside its try block.
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The flag stops a repeated surfaceCreated from opening the camera a second time.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * 处理扫描结果
     */
    public void handleResult(Result result, Bundle bundle) {
        // Records user activity on the inactivity timer and sounds the beep before the text is
        // routed.
        inactivityTimer.onActivity();
        beepManager.onResult();
        // Needs cropRect, which is set only after initCamera has opened the camera.
        bundle.putInt("width", cropRect.width());
        bundle.putInt("height", cropRect.height());
        // The caller's bundle is filled in place with crop width, crop height and decoded text, so
        // it must not be null.
        bundle.putString("result", result.getText());
        String resultString = result.getText();

        if (resultString.contains("http")) {

            // build type is fixed to RELEASE at compile time
            if ("RELEASE".equals("DEV")) {
                Intent toWebView = new Intent(this, BaseWebActivity.class);
                toWebView.putExtra("key_title_text", getString(R.string.getPhone));
                toWebView.putExtra(Intent.EXTRA_TEXT, result.getText());
                startActivity(toWebView);
                LogUtil.log("TAG", result.getText());
            } else if ("RELEASE".equals("STABLE")) {

                if (!resultString.contains("examplemall") || resultString.contains("192.168")) {

                    if (resultString.contains("weixin")) {
                        PermissionDialogs.showConfirmDialog(this, "请使用微信内“扫一扫”扫描此码",
                            new StableWeixinRestartListener(this));
                    } else {
                        PermissionDialogs.showConfirmDialog(this, "可能存在风险，是否确定打开此链接？" + result.getText(),
                            new StableOpenLinkListener(this, result),
                            new StableCancelListener(this));
                    }
                } else {
                    Intent toWebView = new Intent(this, BaseWebActivity.class);
                    toWebView.putExtra("key_title_text", getString(R.string.getPhone));
                    toWebView.putExtra(Intent.EXTRA_TEXT, result.getText());
                    startActivity(toWebView);
                }
            } else if ("RELEASE".equals("RELEASE")) {

                // Only http or https links whose host is the domain or one of its subdomains open
                // directly in BaseWebActivity; any other link first gets a confirm dialog.
                if (!isHostWithin(resultString, "exmall.example")) {
                    // Text containing "weixin" gets a dialog whose button only restarts scanning;
                    // any other text is shown in a dialog that offers to open it in an external
                    // viewer.
                    if (resultString.contains("weixin")) {
                        PermissionDialogs.showConfirmDialog(this, "请使用微信内“扫一扫”扫描此码",
                            new ReleaseWeixinRestartListener(this));
                    } else {
                        PermissionDialogs.showConfirmDialog(this, "可能存在风险，是否确定打开此链接？" + result.getText(),
                            new ReleaseOpenLinkListener(this, result),
                            new ReleaseCancelListener(this));
                    }
                } else {
                    Intent toWebView = new Intent(this, BaseWebActivity.class);
                    toWebView.putExtra("key_title_text", getString(R.string.getPhone));
                    toWebView.putExtra(Intent.EXTRA_TEXT, result.getText());
                    startActivity(toWebView);
                }
            }
        } else {
            // Text without "http" ends up here; the dialog's OK resumes scanning through
            // InvalidUrlOkListener.
            PermissionDialogs.showConfirmDialog(this, "抱歉，无效的网址信息，不能显示", new InvalidUrlOkListener(this));
        }
    }

    private static boolean isHostWithin(String url, String domain) {
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        scheme = scheme.toLowerCase(Locale.ROOT);
        if (!scheme.equals("http") && !scheme.equals("https")) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        // The leading dot stops a host that merely ends in the same letters from matching.
        return host.equals(domain) || host.endsWith("." + domain);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishEvent(Finish finish) {
        finish();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A surface callback that arrives after the camera is open returns here and leaves the
        // existing handler and crop rect as they are.
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            // openDriver must succeed before the handler and crop rect are built, since
            // calculateCropRect reads the camera resolution.
            cameraManager.openDriver(surfaceHolder);
            // onResume sets the handler to null first, so each resume builds one bound to the new
            // manager.
            if (previewHandler == null) {
                previewHandler = new PreviewHandler(this, cameraManager, DecodeHandler.BARCODE_MODE | DecodeHandler.QRCODE_MODE);
            }
            //图像显示后再设置扫描区域
            calculateCropRect();
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            showCameraError();
        } catch (RuntimeException e) {
            // Both catches show the same dialog; RuntimeException also covers an
            // ArithmeticException from calculateCropRect when the container measures zero wide or
            // high.
            Log.w(TAG, "Unexpected error initializing camera", e);
            showCameraError();
        }
    }

    /**
     * Both ways of leaving the dialog end the screen: OK through ExitOnOkListener, and cancelling
     * it through ExitOnCancelListener.
     */
    private void showCameraError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("相机打开出错，请稍后重试");
        builder.setPositiveButton("确定", new ExitOnOkListener(this));
        builder.setOnCancelListener(new ExitOnCancelListener(this));
        builder.show();
    }

    /**
     * Sends a restart-preview message to the preview handler after the given delay.
     *
     * @param delayMS delay in milliseconds
     */
    public void restartPreviewDelayed(long delayMS) {
        // While paused previewHandler is null, so the request is dropped.
        if (previewHandler != null) {
            previewHandler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
    }

    /**
     * Should be called after initCamera to get the rect of the screen to decode within.
     */
    public Rect getCropRect() {
        return cropRect;
    }

    /**
     * Maps the crop view's window position into camera pixels. View x and width scale by camera
     * height over container width, and view y and height by camera width over container height.
     * With a 1080x1920 container, a 1280x720 camera and an 800x800 crop at (140, 400): x =
     * 140*720/1080 = 93, y = 400*1280/1920 = 266, width = 800*720/1080 = 533, height =
     * 800*1280/1920 = 533, giving Rect(93, 266, 626, 799).
     */
    private void calculateCropRect() {
        final int cameraHeight = cameraManager.getCameraResolution().y;
        final int cameraWidth = cameraManager.getCameraResolution().x;

        int[] location = new int[2];
        scanCropView.getLocationInWindow(location);

        int cropLeft = location[0];
        // Subtracting the status bar height moves the window y into the area below the bar; when
        // getStatusBarHeight fails it returns 0 and no shift is made.
        int cropTop = location[1] - getStatusBarHeight();

        int cropWidth = scanCropView.getWidth();
        int cropHeight = scanCropView.getHeight();

        /** 获取布局容器的宽高 **/
        int containerWidth = scanContainer.getWidth();
        int containerHeight = scanContainer.getHeight();

        /** 计算最终截取的矩形的左上角顶点x坐标 **/
        int x = cropLeft * cameraHeight / containerWidth;

        /** 计算最终截取的矩形的左上角顶点y坐标 **/
        int y = cropTop * cameraWidth / containerHeight;

        /** 计算最终截取的矩形的宽度 **/
        int width = cropWidth * cameraHeight / containerWidth;

        /** 计算最终截取的矩形的高度 **/
        int height = cropHeight * cameraWidth / containerHeight;

        /** 生成最终的截取的矩形 **/
        cropRect = new Rect(x, y, width + x, height + y);
    }

    /**
     * Reads the status_bar_height id from the platform's internal dimen class by reflection and
     * resolves it to pixels; on any exception it prints the stack trace and returns 0.
     */
    private int getStatusBarHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
