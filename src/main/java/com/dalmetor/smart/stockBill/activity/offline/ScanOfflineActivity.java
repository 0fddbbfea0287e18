/*
 * Runs a camera scan cycle around the Android activity and surface lifecycles. Each onResume
 * creates a fresh CameraManager. It opens the camera right away if the preview surface still
 * exists, or otherwise waits for surfaceCreated. initCamera checks the camera permission, opens
 * the driver and builds a CaptureActivityHandler, which delivers decoded barcodes to
 * onDecodeResult. After each post, a restart_preview message is queued on that handler. onPause
 * stops the handler, closes the camera and releases the beep and light helpers, and hasSurface
 * carries the surface state from one resume to the next.
 */
package com.dalmetor.smart.stockBill.activity.offline;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;

import com.dalmetor.R;
import com.dalmetor.comm.base.ScanActivity;
import com.dalmetor.comm.thirdparty.zxing.AmbientLightManager;
import com.dalmetor.comm.thirdparty.zxing.BeepManager;
import com.dalmetor.comm.thirdparty.zxing.CaptureSessionHelper;
import com.dalmetor.comm.thirdparty.zxing.FinishListener;
import com.dalmetor.comm.thirdparty.zxing.camera.CameraManager;
import com.dalmetor.comm.thirdparty.zxing.decode.CaptureActivityHandler;
import com.dalmetor.comm.thirdparty.zxing.view.ViewfinderView;
import com.dalmetor.util.DialogUtils;
import com.dalmetor.module.stockbill.model.TextValue;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

/**
 * Scans barcodes with the camera and posts each result on the event bus.
 */
public final class ScanOfflineActivity extends ScanActivity implements
        SurfaceHolder.Callback, View.OnClickListener {
    private static final String TAG = ScanOfflineActivity.class.getSimpleName();
    /**
     * Resumed and paused with the activity, told of each decode in onDecodeResult, and shut down
     * in onDestroy.
     */
    private CaptureSessionHelper inactivityTimer;
    /**
     * Null whenever the camera is not running: reset in onResume, built in initCamera, and stopped
     * and nulled in onPause. restartPreviewAfterDelay checks it for null.
     */
    private CaptureActivityHandler captureHandler;
    private ViewfinderView viewfinderView;
    private SurfaceView surfaceView;
    private BeepManager beepManager;
    private AmbientLightManager ambientLightManager;
    private CameraManager cameraManager;
    private ImageView scanReturnView;
    /**
     * True between surfaceCreated and surfaceDestroyed, and decides whether onResume can open the
     * camera itself or has to wait for the surface callback.
     */
    private boolean hasSurface;
    private Collection<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType, ?> decodeHints;
    private String characterSet;


    /**
     * 处理扫描结果
     */
    @Override
    public void onDecodeResult(Result result, Bitmap barcode, float scaleFactor) {
        // Each decode is reported to inactivityTimer and triggers the beep and vibration before
        // the result goes out.
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();
        //对扫描结果进行处理操作
        postScanResult(ResultParser.parseResult(result).toString());
    }

    /**
     * 发送扫描结果，然后重新开始预览
     */
    private void postScanResult(String result) {
        // Subscribers on the default EventBus receive the text wrapped in TextValue. Preview then
        // resumes after 2000 ms, which gives a pause before the next scan.
        EventBus.getDefault().post(TextValue.of(result));
        restartPreviewAfterDelay(2000L);
    }

    /**
     * Both the OK button and cancelling the dialog go to a FinishListener built with this
     * activity.
     */
    private void showCameraErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.msg_camera_framework_bug));
        builder.setPositiveButton(R.string.button_ok, new FinishListener(this));
        builder.setOnCancelListener(new FinishListener(this));
        builder.show();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // Without camera permission the camera is not opened here. The request uses code 1, which
        // onRequestPermissionsResult handles.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            if (surfaceHolder == null) {
                // A null holder fails here instead of inside openDriver.
                throw new IllegalStateException("No SurfaceHolder provided");
            }
            // Guards against opening twice when onResume and surfaceCreated both reach initCamera
            // for the same surface.
            if (cameraManager.isOpen()) {
                Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
                return;
            }
            try {
                cameraManager.openDriver(surfaceHolder);
                // The handler is built only after openDriver succeeds and gets the camera manager
                // just opened, with the current decodeFormats, decodeHints and characterSet.
                if (captureHandler == null) {
                    captureHandler = new CaptureActivityHandler(this, decodeFormats, decodeHints, characterSet, cameraManager);
                }

            } catch (IOException ioe) {
                // IO and runtime failures are handled the same way: logged, then the error dialog
                // is shown.
                Log.w(TAG, ioe);
                showCameraErrorDialog();
            } catch (RuntimeException e) {
                Log.w(TAG, "Unexpected error initializing camera", e);
                showCameraErrorDialog();
            }
        }
    }

    private void initViews() {
        scanReturnView = (ImageView) findViewById(R.id.scan_return);
        scanReturnView.setOnClickListener(this);

        CheckBox scanFlightBtn = (CheckBox) findViewById(R.id.scan_flight_btn);
        scanFlightBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // cameraManager is first assigned in onResume, so the torch toggle is ignored
                // until then.
                if (cameraManager != null) {
                    cameraManager.setTorch(isChecked);
                }
            }
        });
    }

    private void showViewfinder() {
        viewfinderView.setVisibility(View.VISIBLE);
    }

    @Override
    public void drawViewfinder() {
        // Clears the result bitmap the viewfinder holds, which is the redraw this activity
        // provides for its base class.
        viewfinderView.clearResultBitmap();
    }

    @Override
    public CameraManager getCaptureManager() {
        return cameraManager;
    }

    @Override
    public Handler getScanHandler() {
        return captureHandler;
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Queues R.id.restart_preview on the capture handler after delayMS milliseconds. With no
     * handler, for example while the camera is closed, it only makes the viewfinder visible. For
     * example, postScanResult passes 2000 and "try again" passes 1000.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (captureHandler != null) {
            captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
        showViewfinder();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_return:
                finish();
                break;
            case R.id.txt_try_again:
                // Closes the dialog opened through DialogUtils before scanning resumes after one
                // second.
                DialogUtils.dismissDialog();
                restartPreviewAfterDelay(1000);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Keeps the screen on while this activity is visible, so the display does not turn off
        // during a scan.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_scan_stock);
        // Starts false; only surfaceCreated sets it to true.
        hasSurface = false;
        inactivityTimer = new CaptureSessionHelper(this);
        beepManager = new BeepManager(this);
        ambientLightManager = new AmbientLightManager(this);

        initViews();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        // The helper is shut down here, while onPause only pauses it, so it lives until the
        // activity is destroyed.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (captureHandler != null) {
            // The handler is stopped synchronously before the driver is closed, so decoding ends
            // before the camera is released. Nulling it makes later restart calls skip the
            // message.
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        inactivityTimer.onPause();
        ambientLightManager.stop();
        beepManager.close();
        cameraManager.closeDriver();
        // When no surface was created, the callback added in onResume is removed so that
        // surfaceCreated does not open the camera while the activity is paused.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                           @NonNull int[] grantResults) {

        switch (requestCode) {
            case 1:
                // Request code 1 is the camera request from initCamera. If it is granted, preview
                // restarts with no delay. If it is denied, the activity closes with the
                // left_in/right_out transition.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    restartPreviewAfterDelay(0L);
                } else {
                    //权限拒绝之后的操作
                    finish();
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);
                }
                break;
            default:
                // Other request codes go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new CameraManager is made on each resume because onPause closed the previous one's
        // driver. The viewfinder and the ambient light manager are pointed at the new instance.
        cameraManager = new CameraManager(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.capture_viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);
        // Cleared so initCamera builds a handler tied to the new camera manager.
        captureHandler = null;
        surfaceView = (SurfaceView) findViewById(R.id.capture_preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            surfaceHolder.addCallback(this);
        }

        // Beep preferences are read again and ambient light monitoring starts with this resume's
        // camera manager.
        beepManager.updatePrefs();
        ambientLightManager.start(cameraManager);
        inactivityTimer.onResume();
        decodeFormats = null;
        // Set after the camera may already have been opened above, and then passed to the next
        // handler initCamera builds.
        characterSet = "UTF-8";
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            // A null holder is only logged here. If permission is held, initCamera then throws
            // IllegalStateException for it.
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Only the first creation after a destroy opens the camera; a repeated callback finds
        // hasSurface already true.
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
        // Cleared so the next onResume installs the callback and waits for a new surface instead
        // of opening the camera on a destroyed one.
        hasSurface = false;
    }

    private void initListeners() {
    }
}
