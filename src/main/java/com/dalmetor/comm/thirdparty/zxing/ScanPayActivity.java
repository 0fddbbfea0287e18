/*
 * Shows a camera preview with a viewfinder, hands the first decoded code to the caller and then
 * finishes. The camera opens only when the preview surface exists and the camera permission is
 * granted, from onResume or from surfaceCreated. Opening it creates a CaptureActivityHandler,
 * which runs the decode loop and calls onDecodeResult; onPause stops that loop before the camera
 * is released. The delivered flag decides whether onDestroy reports a cancel to the shared
 * listener.
 */
package com.dalmetor.comm.thirdparty.zxing;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalmetor.R;
import com.dalmetor.comm.base.ScanActivity;
import com.dalmetor.comm.thirdparty.zxing.camera.CameraManager;
import com.dalmetor.comm.thirdparty.zxing.decode.CaptureActivityHandler;
import com.dalmetor.comm.thirdparty.zxing.view.ViewfinderView;
import com.dalmetor.util.CallbackHolder;
import com.google.zxing.Result;

import java.io.IOException;

/**
 * Scans a payment (authorisation) code for the cashier. The code goes to the listener in
 * CallbackHolder (onMessage) and back as the result extra "code"; leaving without a code tells the
 * listener onError.
 */
public class ScanPayActivity extends ScanActivity implements SurfaceHolder.Callback {
    private static final String TAG = ScanPayActivity.class.getSimpleName();

    private CameraManager cameraManager;
    private CaptureActivityHandler decodeHandler;
    private ViewfinderView viewfinderView;
    private BeepManager beepManager;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; it survives onPause, so a resume
     * while the surface is still alive opens the camera without waiting for a callback.
     */
    private boolean hasSurface;
    /**
     * Set once a code has been handed over, so that onDestroy does not also report onError.
     */
    private boolean delivered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_pay);
        beepManager = new BeepManager(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new CameraManager on every resume; the previous one was closed in onPause, so the
        // isOpen check in initCamera starts out false.
        cameraManager = new CameraManager(getApplication());
        viewfinderView = findViewById(R.id.capture_viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);
        decodeHandler = null;
        SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.capture_preview_view)).getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
        beepManager.updatePrefs();
    }

    @Override
    protected void onPause() {
        // The decode loop stops first: quitSynchronously stops the preview and the decode thread
        // before closeDriver releases the camera they use.
        if (decodeHandler != null) {
            decodeHandler.quitSynchronously();
            decodeHandler = null;
        }
        beepManager.close();
        cameraManager.closeDriver();
        // If the surface never came, the callback added in onResume is removed here; onResume adds
        // it again when it is still needed.
        if (!hasSurface) {
            ((SurfaceView) findViewById(R.id.capture_preview_view)).getHolder().removeCallback(this);
        }
        super.onPause();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the one onRequestPermissionsResult checks; nothing is opened until
            // the resume that follows the grant.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            return;
        }
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (decodeHandler == null) {
                // No formats, no extra hints and UTF-8, so the handler scans its default set of
                // formats and starts the preview and the first frame request itself.
                decodeHandler = new CaptureActivityHandler(this, null, null, "UTF-8", cameraManager);
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, e);
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.app_name))
                    .setMessage(getString(R.string.msg_camera_framework_bug))
                    .setPositiveButton(R.string.button_ok, new FinishListener(this))
                    .setOnCancelListener(new FinishListener(this))
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The grant comes while the permission dialog keeps this screen paused; onResume, which
            // follows, opens the camera (at once or through surfaceCreated).
        } else if (requestCode == 1) {
            finish();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDecodeResult(Result rawResult, Bitmap barcode, float scaleFactor) {
        beepManager.playBeepSoundAndVibrate();
        String code = rawResult.getText();
        // Set before the listener runs, so the finish below cannot make onDestroy report a cancel
        // as well.
        delivered = true;
        CallbackHolder.MessageListener listener = CallbackHolder.getInstance().listener;
        if (listener != null) {
            listener.onMessage(code);
        }
        Intent data = new Intent();
        data.putExtra("code", code);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Every exit without a decoded code reaches the listener as onError("cancel"), including
        // the back key, a refused permission and the camera-error dialog.
        if (!delivered) {
            CallbackHolder.MessageListener listener = CallbackHolder.getInstance().listener;
            if (listener != null) {
                listener.onError("cancel");
            }
        }
        super.onDestroy();
    }

    @Override
    public Handler getScanHandler() {
        return decodeHandler;
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public CameraManager getCaptureManager() {
        return cameraManager;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public String getPageName() {
        return "扫码收款";
    }
}
