/*
 * Owns the single Camera object and the previewing flag, both guarded by the instance lock, so the
 * UI thread and the decode path can call in from different threads. The expected order is
 * openDriver, startPreview, then repeated requestPreviewFrame calls, with stopPreview before
 * closeDriver. Calls made out of order do nothing, because each one checks camera and previewing
 * first. Each frame request arms a one-shot callback, so frames only flow when a consumer asks for
 * the next one.
 */
package com.syvodor.www.app.third.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the back camera, picks the preview size that best fits the screen and hands single
 * preview frames to a decode handler on request.
 */
public class CameraManager {

    private final Context context;
    private final PreviewCallback previewCallback;
    /**
     * Null until openDriver succeeds and again after closeDriver.
     */
    private Camera camera;
    /**
     * Set by openDriver and read by PreviewCallback for each frame; closeDriver leaves it
     * unchanged.
     */
    private Point cameraResolution;
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
        this.previewCallback = new PreviewCallback(this);
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            throw new IOException("No camera on this device");
        }
        // Falls back to camera 0 when no camera faces back.
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }
        // Kept in a local until fully configured, so isOpen stays false if any later step throws.
        Camera theCamera = Camera.open(cameraId);
        if (theCamera == null) {
            throw new IOException("Camera.open() failed to return object from driver");
        }
        theCamera.setPreviewDisplay(holder);
        Camera.Parameters parameters = theCamera.getParameters();
        Camera.Size size = findBestPreviewSize(parameters);
        parameters.setPreviewSize(size.width, size.height);
        theCamera.setParameters(parameters);
        // The screen is portrait, the sensor landscape.
        theCamera.setDisplayOrientation(90);
        camera = theCamera;
        // Stored as the frame's width and height in sensor orientation; PreviewCallback passes
        // them as arg1 and arg2.
        cameraResolution = new Point(size.width, size.height);
    }

    /**
     * The supported size whose aspect ratio is nearest the screen's, the larger one on a tie.
     */
    private Camera.Size findBestPreviewSize(Camera.Parameters parameters) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Long side over short side, so the ratio is the same whichever way the screen reports;
        // for example, 1080x1920 gives about 1.778.
        float screenRatio = (float) Math.max(metrics.widthPixels, metrics.heightPixels)
                / Math.min(metrics.widthPixels, metrics.heightPixels);
        // Starts from the current preview size, which is returned if the supported list is empty.
        Camera.Size best = parameters.getPreviewSize();
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            // Preview sizes have the width as the long side, matching screenRatio. For a 1.778
            // screen, 1280x720 gives a diff near 0, while 640x480 gives 1.333 and a diff of about
            // 0.444.
            float diff = Math.abs((float) size.width / size.height - screenRatio);
            // The tie test is exact float equality, so only sizes with an identical ratio count as
            // tied.
            if (diff < bestDiff || (diff == bestDiff && size.width > best.width)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            // A second call does nothing, because camera is already null.
            camera.release();
            camera = null;
        }
    }

    /**
     * The preview size in sensor orientation: x is the long side.
     */
    public Point getCameraResolution() {
        return cameraResolution;
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            // Clearing the handler makes PreviewCallback drop a frame that was requested but not
            // yet delivered.
            previewCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * The next preview frame is sent to the handler as message {@code what}, with the frame
     * width and height as arg1/arg2 and the bytes as obj.
     */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, what);
            // The one-shot callback fires for one frame only and must be armed again by the next
            // request.
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }
}
