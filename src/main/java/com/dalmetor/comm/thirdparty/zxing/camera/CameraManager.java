package com.dalmetor.comm.thirdparty.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * Owns the back camera (android.hardware.Camera): opens it on a preview surface, runs the preview,
 * hands single preview frames to the decoder and works out the framing rectangle the viewfinder
 * draws and the decoder crops to. The preview frames are landscape; the screen is portrait, so a
 * frame is decoded turned by 90 degrees (see buildLuminanceSource).
 */
public final class CameraManager {
    private static final int MIN_FRAME_WIDTH = 240;
    private static final int MAX_FRAME_WIDTH = 1200;

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private Point screenResolution;
    private Point cameraResolution;
    private Rect framingRect;
    private Rect multiCaptureFramingRect;
    private Handler previewHandler;
    private int previewMessage;

    public CameraManager(Context context) {
        this.context = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Opens the camera and shows its preview on the holder's surface.
     *
     * @throws IOException when there is no camera or the preview surface can't be set
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("Camera.open() failed to return object from driver");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        theCamera.setDisplayOrientation(90);
        Camera.Parameters parameters = theCamera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        cameraResolution = size == null ? new Point(screenResolution.y, screenResolution.x) : new Point(size.width, size.height);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            theCamera.setParameters(parameters);
        }
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
            framingRect = null;
            multiCaptureFramingRect = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewHandler = null;
            previewing = false;
        }
    }

    /**
     * Sends the next preview frame to handler as message what (obj = frame bytes, arg1/arg2 =
     * frame width/height).
     */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = what;
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera theCamera) {
                    Handler target = previewHandler;
                    if (target != null && cameraResolution != null) {
                        target.obtainMessage(previewMessage, cameraResolution.x, cameraResolution.y, data).sendToTarget();
                        previewHandler = null;
                    }
                }
            });
        }
    }

    public synchronized void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (flashModes != null && flashModes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    public synchronized void zoomIn() {
        zoomBy(1);
    }

    public synchronized void zoomOut() {
        zoomBy(-1);
    }

    private void zoomBy(int step) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (!parameters.isZoomSupported()) {
            return;
        }
        int zoom = Math.max(0, Math.min(parameters.getMaxZoom(), parameters.getZoom() + step));
        parameters.setZoom(zoom);
        camera.setParameters(parameters);
    }

    /**
     * The square scan window in screen coordinates, centred, 5/8 of the screen width.
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            int width = Math.max(MIN_FRAME_WIDTH, Math.min(MAX_FRAME_WIDTH, screenResolution.x * 5 / 8));
            int left = (screenResolution.x - width) / 2;
            int top = (screenResolution.y - width) / 2;
            framingRect = new Rect(left, top, left + width, top + width);
        }
        return framingRect;
    }

    /**
     * The wide, low scan window of continuous scanning: 7/8 of the screen width, half as high,
     * in the upper third of the screen.
     */
    public synchronized Rect getMultiCaptureFramingRect() {
        if (multiCaptureFramingRect == null) {
            int width = Math.max(MIN_FRAME_WIDTH, Math.min(MAX_FRAME_WIDTH, screenResolution.x * 7 / 8));
            int height = width / 2;
            int left = (screenResolution.x - width) / 2;
            int top = screenResolution.y / 6;
            multiCaptureFramingRect = new Rect(left, top, left + width, top + height);
        }
        return multiCaptureFramingRect;
    }

    /**
     * A luminance source over the part of a preview frame under rect (screen coordinates). The
     * landscape frame is first turned to portrait so that it lines up with the screen.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height, Rect rect) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int portraitWidth = height;
        int portraitHeight = width;
        int left = rect.left * portraitWidth / screenResolution.x;
        int top = rect.top * portraitHeight / screenResolution.y;
        int frameWidth = Math.min(rect.width() * portraitWidth / screenResolution.x, portraitWidth - left);
        int frameHeight = Math.min(rect.height() * portraitHeight / screenResolution.y, portraitHeight - top);
        return new PlanarYUVLuminanceSource(rotated, portraitWidth, portraitHeight, left, top,
                frameWidth, frameHeight, false);
    }
}
