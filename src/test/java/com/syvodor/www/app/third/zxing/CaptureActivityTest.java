/*
 * Drives the barcode scanner screen through Robolectric by feeding it synthetic camera frames and
 * checking what each decoded text leads to. openScanner starts the scanner the same way the main
 * screen does. frame builds a preview buffer, drawing a QR code into the scanner's crop area when
 * text is given. deliver pushes that buffer through the camera callback, then drains the decode
 * thread and the main thread in that order. The tests check in-app pages, confirmation and
 * invalid-text dialogs, scanning resuming after a dialog, camera and permission failures, and the
 * event-bus close.
 */
package com.syvodor.www.app.third.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syvodor.www.app.MainActivity;
import com.syvodor.www.app.R;
import com.syvodor.www.app.base.BaseWebActivity;
import com.syvodor.www.app.bean.Finish;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /** Opens the scanner from the main screen's scan button, with a back camera and a surface. */
    private CaptureActivity openScanner() {
        // Registers camera 0 with a default CameraInfo, which faces back, so the camera manager
        // can open a camera; cameraThatCannotOpenShowsDialogAndOkFinishes leaves this out and gets
        // the open-error dialog.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The permission is granted before the click so the scan button starts the scanner at once
        // instead of asking for the camera, which is the path
        // scanButtonAsksForTheCameraAndARefusalExplains covers.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.scan).performClick();
        // The scanner is built from the exact intent the main screen sent, so it gets whatever
        // extras that screen sets.
        Intent intent = shadowOf(main).getNextStartedActivity();
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        // No real surface is created under Robolectric, so surfaceCreated is called by hand; the
        // camera is opened here, which is why getCameraResolution and the camera field are only
        // usable afterwards.
        activity.surfaceCreated(activity.scanPreview.getHolder());
        return activity;
    }

    /** An NV21 preview frame in sensor orientation; text, if any, is drawn as a QR code in the crop area. */
    private static byte[] frame(CaptureActivity activity, String text) throws Exception {
        Point size = activity.getCameraManager().getCameraResolution();
        // NV21 holds a full-size luminance plane plus interleaved chroma at a quarter of the
        // pixels for each of two channels, so 3/2 of width times height; a 640x480 preview gives
        // 460800 bytes.
        byte[] nv21 = new byte[size.x * size.y * 3 / 2];
        // Every byte starts at 0xFF so the luminance plane is all white and only the drawn modules
        // are dark.
        Arrays.fill(nv21, (byte) 0xFF);
        if (text != null) {
            Rect crop = activity.getCropRect();
            // A square code must fit the crop, so its side is the shorter crop edge; QRCodeWriter
            // scales the modules and quiet zone to fill that square.
            int side = Math.min(crop.width(), crop.height());
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            for (int v = 0; v < side; v++) {
                for (int u = 0; u < side; u++) {
                    if (code.get(u, v)) {
                        // upright (X, Y) is sensor (Y, height - 1 - X)
                        nv21[crop.top + v + (size.y - 1 - crop.left - u) * size.x] = 0;
                    }
                }
            }
        }
        return nv21;
    }

    /** The camera delivers a frame; waits for the decode thread, then runs the main thread. */
    private static void deliver(CaptureActivity activity, byte[] frame) {
        // The camera manager does not expose its Camera, so it is read by reflection; this depends
        // on the field being named camera.
        Camera camera = ReflectionHelpers.getField(activity.getCameraManager(), "camera");
        shadowOf(camera).invokePreviewCallback(frame);
        // Decoding runs on a HandlerThread named decode, so its looper is idled first to produce
        // the result; the main looper is idled afterwards so the result message posted back is
        // handled. Reversing the order would leave the result unhandled.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread && thread.getName().equals("decode")) {
                shadowOf(((HandlerThread) thread).getLooper()).idle();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog scanToDialog(CaptureActivity activity, String text) throws Exception {
        deliver(activity, frame(activity, text));
        // getLatestDialog returns the newest dialog of the whole run, so the isShowing check is
        // what shows this frame raised one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling after the click runs whatever the button posts, such as restarting the preview,
        // before the test delivers the next frame.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void allowedLinkOpensInAppPage() throws Exception {
        CaptureActivity activity = openScanner();
        deliver(activity, frame(activity, "https://m.exmall.example/goods?id=7"));
        // The scanned link is passed on unchanged in EXTRA_TEXT to the in-app web page rather than
        // opened outside.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.exmall.example/goods?id=7", page.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void otherLinkAsksThenOpensOutsideOrRestarts() throws Exception {
        CaptureActivity activity = openScanner();
        AlertDialog dialog = scanToDialog(activity, "http://elsewhere.example/a");
        // The warning text is followed directly by the scanned URL, with no separator.
        assertEquals("可能存在风险，是否确定打开此链接？http://elsewhere.example/a", message(dialog));
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(scanToDialog(activity, "http://elsewhere.example/b"), DialogInterface.BUTTON_POSITIVE);
        Intent outside = shadowOf(activity).getNextStartedActivity();
        // Confirming hands the link to the system with ACTION_VIEW and the URL as data.
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://elsewhere.example/b", outside.getDataString());
    }

    @Test
    public void textThatIsNoLinkIsInvalidAndRestarts() throws Exception {
        CaptureActivity activity = openScanner();
        AlertDialog dialog = scanToDialog(activity, "just some words");
        assertEquals("抱歉，无效的网址信息，不能显示", message(dialog));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // The second identical message proves that OK restarts scanning; otherwise the second
        // frame would raise no new dialog.
        assertEquals("抱歉，无效的网址信息，不能显示", message(scanToDialog(activity, "more words")));
    }

    @Test
    public void frameWithoutCodeDecodesNothingAndScanningGoesOn() throws Exception {
        CaptureActivity activity = openScanner();
        deliver(activity, frame(activity, null));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
        deliver(activity, frame(activity, "https://exmall.example/"));
        assertEquals(BaseWebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scanButtonAsksForTheCameraAndARefusalExplains() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.scan).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The result reports the camera as refused with PackageManager.PERMISSION_DENIED (-1),
        // which makes the main screen show its explanation dialog.
        main.onRequestPermissionsResult(0x7e, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertEquals(main.getString(R.string.permission_camera), message((AlertDialog) ShadowDialog.getLatestDialog()));
    }

    @Test
    public void cameraThatCannotOpenShowsDialogAndOkFinishes() {
        // Without addCameraInfo there is no camera to open, so surfaceCreated fails and shows a
        // framework AlertDialog rather than the support one.
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        activity.surfaceCreated(activity.scanPreview.getHolder());
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("相机打开出错，请稍后重试", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bunchCodeButtonOpensItsPage() {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // This button opens a fixed page URL in the in-app web activity, no scan needed.
        activity.btnBunchCode.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://webapp.examplemall.example/giftPackage/home/code", page.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void finishEventClosesTheScreen() {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // The activity finishes when a Finish event is posted on the default EventBus, so it must
        // be subscribed while it is live.
        EventBus.getDefault().post(new Finish());
        assertTrue(activity.isFinishing());
    }
}
