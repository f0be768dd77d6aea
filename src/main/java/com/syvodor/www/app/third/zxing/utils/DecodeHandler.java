/*
 * Runs on the decode thread's looper; the constructor fixes the reader's format set from the mode
 * bits. Each decode message carries one camera frame. The frame is rotated to portrait, cropped to
 * the activity's crop rect and read with ZXing. The outcome goes back to the activity's handler as
 * decode_succeeded with the Result, or as decode_failed, which PreviewHandler answers by
 * requesting the next frame.
 */
package com.syvodor.www.app.third.zxing.utils;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.syvodor.www.app.R;
import com.syvodor.www.app.third.zxing.CaptureActivity;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Decodes preview frames on the decode thread and reports to the activity's handler.
 */
public final class DecodeHandler extends Handler {

    /**
     * Bit flags that can be combined; 0x300 scans both barcodes and QR codes.
     */
    public static final int BARCODE_MODE = 0x100;
    public static final int QRCODE_MODE = 0x200;

    private final CaptureActivity activity;
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();

    DecodeHandler(CaptureActivity activity, int decodeMode, Looper looper) {
        super(looper);
        this.activity = activity;
        Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        if ((decodeMode & BARCODE_MODE) != 0) {
            formats.addAll(EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13,
                BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED, BarcodeFormat.CODE_39,
                BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR));
        }
        if ((decodeMode & QRCODE_MODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        // Tells the reader how to decode text in codes that do not state their own encoding.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        // Other message codes are ignored.
        if (message.what == R.id.decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        }
    }

    /**
     * Turns the landscape frame upright, since the crop rect is in portrait preview pixels, and
     * decodes the luminance inside the crop rect.
     */
    private void decode(byte[] data, int width, int height) {
        // Holds only width*height bytes, the luminance (Y) plane at the start of the YUV frame;
        // the chroma bytes after it are not copied.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Rotates 90 degrees clockwise: source pixel (x, y) lands at row x, column
                // height-1-y of an image that is height pixels wide. For example, with width 4 and
                // height 3, pixel (0,0) goes to index 2 and pixel (3,2) to index 9.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        Rect rect = activity.getCropRect();
        // Width and height are swapped for the rotated image; the crop rect must lie inside it, or
        // the source constructor throws. The final false means no horizontal mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width,
            rect.left, rect.top, rect.width(), rect.height(), false);
        Result rawResult = null;
        try {
            rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
            // no code in this frame
        } finally {
            // Reset after every attempt, so state from this frame does not carry into the next
            // decodeWithState call.
            multiFormatReader.reset();
        }
        // When the activity returns no handler, the outcome is dropped and no further frame is
        // requested from here.
        Handler handler = activity.getHandler();
        if (handler != null) {
            if (rawResult != null) {
                Message.obtain(handler, R.id.decode_succeeded, rawResult).sendToTarget();
            } else {
                Message.obtain(handler, R.id.decode_failed).sendToTarget();
            }
        }
    }
}
