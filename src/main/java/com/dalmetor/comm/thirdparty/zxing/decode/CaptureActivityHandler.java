/*
 * Drives one scan session, in which frames go from the camera to a private decode thread and
 * results come back to the main thread. Each round asks the CameraManager for a single preview
 * frame addressed to the decode thread's handler. That thread crops and decodes the frame, then
 * posts to this main-thread handler either a success, with the Result and a thumbnail, or a
 * failure. A failure triggers the next request, so frames are fetched one after another rather
 * than streamed. The constructor starts the loop, and quitSynchronously ends it.
 */
package com.dalmetor.comm.thirdparty.zxing.decode;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.dalmetor.R;
import com.dalmetor.comm.base.ScanActivity;
import com.dalmetor.comm.thirdparty.zxing.camera.CameraManager;
import com.dalmetor.comm.thirdparty.zxing.view.ViewfinderResultCallback;
import com.dalmetor.comm.thirdparty.zxing.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Runs the scan loop of a ScanActivity on the main thread: starts the camera preview, has each
 * preview frame decoded on a background thread (MultiFormatReader over the frame's framing
 * rectangle) and hands a found code to ScanActivity.onDecodeResult. R.id.restart_preview asks for
 * the next frame again; R.id.decode_succeeded delivers a Result to the activity.
 */
public final class CaptureActivityHandler extends Handler {
    /**
     * These are private codes: DECODE goes only to the decode thread's handler and DECODE_FAILED
     * only to this one.
     */
    private static final int DECODE = 1;
    private static final int DECODE_FAILED = 2;

    private final ScanActivity activity;
    private final CameraManager cameraManager;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    /**
     * Cleared by quitSynchronously; handleMessage then drops whatever the decode thread posted
     * before it ended.
     */
    private boolean running;

    public CaptureActivityHandler(ScanActivity activity, Collection<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        // When no formats are given, eleven 1D and 2D formats are tried; ScanPayActivity passes
        // null and so gets this set.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13,
                    BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_128,
                    BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR, BarcodeFormat.ITF);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        ViewfinderView viewfinderView = activity.getViewfinderView();
        if (viewfinderView != null) {
            // ZXing reports the points it finds while decoding to this callback, which is built on
            // the viewfinder.
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultCallback(viewfinderView));
        }
        reader.setHints(hints);

        decodeThread = new HandlerThread("zxing-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == DECODE) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                }
            }
        };

        // Set before the first request so that the replies to it are not dropped.
        running = true;
        // The preview must start first, because requestPreviewFrame does nothing unless the
        // preview is running.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            Bundle bundle = message.getData();
            // The thumbnail travels in the message bundle under barcode_bitmap; the scale factor
            // passed on is always 1.0.
            Bitmap barcode = bundle == null ? null : (Bitmap) bundle.getParcelable("barcode_bitmap");
            activity.onDecodeResult((Result) message.obj, barcode, 1.0f);
        } else if (message.what == DECODE_FAILED) {
            // A frame without a code leads straight to a request for the next frame.
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    private void restartPreviewAndDecode() {
        cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        ViewfinderView viewfinderView = activity.getViewfinderView();
        if (viewfinderView != null) {
            viewfinderView.invalidate();
        }
    }

    private void decode(byte[] data, int width, int height) {
        ViewfinderView viewfinderView = activity.getViewfinderView();
        // The wide rectangle is used only when the activity's viewfinder has the multicapture id;
        // any other viewfinder, or none, gets the square one.
        Rect rect = viewfinderView != null && viewfinderView.getId() == R.id.multicapture_viewfinder_view
                ? cameraManager.getMultiCaptureFramingRect() : cameraManager.getFramingRect();
        Result result = null;
        // width and height come from arg1/arg2 of the DECODE message, which hold the camera's
        // landscape preview size.
        PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height, rect);
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
            // no code in this frame
        } finally {
            // reset clears the reader's per-decode state whether or not this frame succeeded, so
            // the next frame starts fresh.
            reader.reset();
        }
        if (result != null) {
            Message message = Message.obtain(this, R.id.decode_succeeded, result);
            Bundle bundle = new Bundle();
            int[] pixels = source.renderThumbnail();
            bundle.putParcelable("barcode_bitmap", Bitmap.createBitmap(pixels, 0, source.getThumbnailWidth(),
                    source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message.obtain(this, DECODE_FAILED).sendToTarget();
        }
    }

    /**
     * Stops the loop: no further frame is requested, the preview stops and the decode thread ends
     * before this returns.
     */
    public void quitSynchronously() {
        running = false;
        // Stopping the preview clears the one-shot callback, so no new frame reaches the decode
        // thread.
        cameraManager.stopPreview();
        decodeThread.quit();
        try {
            // Waits at most 500 ms for a decode in progress; an interrupt only ends the wait
            // early.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Drops replies still queued on the main thread; since running is already false, any that
        // slip through do nothing.
        removeMessages(R.id.decode_succeeded);
        removeMessages(DECODE_FAILED);
        removeMessages(R.id.restart_preview);
    }
}
