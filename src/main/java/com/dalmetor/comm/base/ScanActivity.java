/*
 * Scan base activity with no-op hooks: drawViewfinder and onDecodeResult do nothing, and the
 * handler, viewfinder and camera-manager getters return null until a subclass overrides them. Its
 * page name is reported to analytics through BaseActivity.
 */
package com.dalmetor.comm.base;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;

import com.dalmetor.comm.thirdparty.zxing.camera.CameraManager;
import com.dalmetor.comm.thirdparty.zxing.view.ViewfinderView;

/**
 * 扫码基类Activity
 */

public  class ScanActivity extends BaseActivity {

    public  void drawViewfinder() {
        return;
    }

    @Override
    public String getPageName() {
        return "扫码页面";
    }

    public void onDecodeResult(Result rawResult, Bitmap barcode, float scaleFactor) {
        return;
    }

    public Handler getScanHandler() {
        return null;
    }

    public ViewfinderView getViewfinderView() {
        return null;
    }

    public CameraManager getCaptureManager() {
        return null;
    }
}
