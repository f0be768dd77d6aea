/*
 * Owns the decode thread and its DecodeHandler. The constructor starts both, starts the camera
 * preview and asks for the first frame, so the camera must already be open. The scanning flag
 * keeps at most one chain of frame requests running: restart_preview starts one only when none is
 * active, a failed decode asks for the next frame, and a success ends the chain. quitSynchronously
 * ends the loop and stops the thread.
 */
package com.syvodor.www.app.third.zxing.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.Result;
import com.syvodor.www.app.R;
import com.syvodor.www.app.third.zxing.CaptureActivity;
import com.syvodor.www.app.third.zxing.camera.CameraManager;

/**
 * Runs the scan loop on the main thread: asks the camera for a frame, has the decode thread read
 * it, and asks again until a code is found. After a result it waits for restart_preview.
 */
public class PreviewHandler extends Handler {

    private final CaptureActivity activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final DecodeHandler decodeHandler;
    private boolean scanning;

    /**
     * @param decodeMode DecodeHandler.BARCODE_MODE and/or QRCODE_MODE
     */
    public PreviewHandler(CaptureActivity activity, CameraManager cameraManager, int decodeMode) {
        this.activity = activity;
        this.cameraManager = cameraManager;
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        // getLooper waits until the thread's looper exists, so the handler is bound to the decode
        // thread.
        decodeHandler = new DecodeHandler(activity, decodeMode, decodeThread.getLooper());
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            scanning = false;
            // getData returns an empty Bundle here, since DecodeHandler attaches none.
            activity.handleResult((Result) message.obj, message.getData());
        } else if (message.what == R.id.decode_failed) {
            // Leaves scanning untouched, so the loop keeps going frame by frame.
            cameraManager.requestPreviewFrame(decodeHandler, R.id.decode);
        }
    }

    private void restartPreviewAndDecode() {
        if (!scanning) {
            scanning = true;
            cameraManager.requestPreviewFrame(decodeHandler, R.id.decode);
        }
    }

    public void quitSynchronously() {
        // Set true so a late restart_preview cannot start a new frame request.
        scanning = true;
        cameraManager.stopPreview();
        decodeThread.quit();
        try {
            // Waits at most half a second for a frame being decoded.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Drops outcomes the decode thread posted before stopping, so handleResult is not called
        // after quitting.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }
}
