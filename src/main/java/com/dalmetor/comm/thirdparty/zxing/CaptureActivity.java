/*
 * Runs a camera preview that decodes barcodes and QR codes, or takes a typed code, then acts on
 * the result according to the "key" extra read in onCreate: a stock lookup, returning an express
 * number or coupon code to the caller, or a member query. onResume builds a CameraManager, and
 * once the preview surface exists initCamera opens the driver and creates a
 * CaptureActivityHandler; decoded frames come back through onDecodeResult, and onPause quits the
 * handler before closing the camera. Lookups go through ApiRequests with a request type (0 goods,
 * 1 and 2 member, 3 QR login) that onSuccess3 and onResponseCode switch on. After a failed or
 * rejected lookup, restartPreview re-arms the decode handler after a delay so scanning resumes. A
 * picked gallery image is decoded on a worker thread, and its text is shown in a toast through
 * ResultHandler.
 */
package com.dalmetor.comm.thirdparty.zxing;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalmetor.R;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.util.DialogUtils;
import com.dalmetor.util.InputMethodUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.util.WebViewConfigurator;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.JSInterface.WebViewJsInterface;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.comm.base.ScanActivity;
import com.dalmetor.comm.entity.CouponAtom;
import com.dalmetor.comm.entity.GoodsSkuDto;
import com.dalmetor.comm.entity.MemberInfoByCode;
import com.dalmetor.comm.thirdparty.zxing.camera.CameraManager;
import com.dalmetor.comm.thirdparty.zxing.decode.BitmapQrDecoder;
import com.dalmetor.comm.thirdparty.zxing.decode.CaptureActivityHandler;
import com.dalmetor.comm.thirdparty.zxing.image.BitmapFileLoader;
import com.dalmetor.comm.thirdparty.zxing.view.ViewfinderView;
import com.dalmetor.comm.view.CodeInputDialog;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.LogUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.mine.activity.ProDetailActivity;
import com.dalmetor.smart.commodity.activity.CommodityDetailsActivity;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens the camera and scans barcodes and QR codes, drawing a viewfinder to
 * help the user place the code. Codes can also be typed in by hand.
 */
public final class CaptureActivity extends ScanActivity implements SurfaceHolder.Callback,
        View.OnClickListener, View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = CaptureActivity.class.getSimpleName();

    /**
     * Built again on every onResume, because onPause closes its driver; getCaptureManager hands it
     * to the decode machinery and the viewfinder gets it in onResume.
     */
    private CameraManager cameraManager;
    /**
     * Null from the start of onResume until initCamera succeeds, and again after onPause;
     * restartPreview and handleDecode check for null, so a restart asked for in that window is
     * dropped.
     */
    private CaptureActivityHandler decodeHandler;
    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed. onResume uses it to choose between opening
     * the camera at once and waiting for the callback, and onPause uses it to decide whether the
     * callback still has to be removed.
     */
    private boolean hasSurface;
    /**
     * Reset to null in each onResume and passed to the CaptureActivityHandler that initCamera
     * creates.
     */
    private Collection<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType, ?> decodeHints;
    private String characterSet;
    /**
     * Told about onResume, onPause, each accepted decode (onActivity) and onDestroy (shutdown), so
     * its calls follow the activity lifecycle.
     */
    private CaptureSessionHelper inactivityTimer;
    private BeepManager beepManager;
    private AmbientLightManager ambientLightManager;
    private SurfaceView previewView;
    private View hintView;
    private CheckBox flightCheckBox;
    private EditText hintEdit;
    /**
     * Defaults to the stock-lookup mode; onCreate replaces it only for three known "key" values,
     * so any other key keeps the stock-lookup behaviour while intentKey still holds the raw key.
     */
    private String scanType = "scanCode";
    /**
     * Last decoded or typed code; the stock result handler, the stock error dialog and the
     * QR-login confirm button all read it after the request has gone out.
     */
    private String scannedCode;
    /**
     * Holds a result passed to handleDecode while no decode handler exists.
     */
    private Result lastResult;
    /**
     * JavaScript bridge for the scan WebView; it posts page requests to messageHandler, and a
     * successful stock lookup passes its JSON to setData.
     */
    private WebViewJsInterface jsDataHandler;
    private String intentKey;
    private View infoView;
    /**
     * Page-side key/value store; returnScannedResult writes the scanned value into it under
     * intentKey, and ApiRequests receives it with each lookup.
     */
    private LocalStorage jsInterface;

    /**
     * Created anew by each showInputDialog. While it is showing, camera decodes are discarded and
     * the preview is restarted instead.
     */
    private CodeInputDialog inputDialog;

    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();

            switch (msg.what) {
                case 4:// webview打开新页面
                    String detailUrl = data.getString("url");
                    Intent detailIntent = new Intent();
                    detailIntent.putExtra("url", detailUrl);
                    detailIntent.setClass(CaptureActivity.this, ProDetailActivity.class);
                    startActivity(detailIntent);
                    overridePendingTransition(R.anim.right_in, R
                            .anim.left_out);
                    break;
                case 3:// webview打开新页面
                    String url = data.getString("url");
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    intent.setClass(CaptureActivity.this, NormalActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.right_in, R
                            .anim.left_out);
                    break;

                case 9:// 显示错误信息
                    String statusInfo = data.getString("status");
                    ToastUtils2.showCenterToast((CaptureActivity.this), statusInfo);
                    break;
            }
        }
    };
    private String couponCustomId;
    /**
     * Created only in onActivityResult for a gallery decode; the stock and coupon branches of
     * onSuccess3 dismiss it.
     */
    private ProgressDialog progressDialog;
    /**
     * Kept as a field so the worker thread in onActivityResult can read the path taken from the
     * MediaStore DATA column.
     */
    private String imagePath;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        Window window = getWindow();
        // 保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.capture);

        TextView txtTitle = findViewById(R.id.txt_title);
        // The raw key is kept apart from scanType; it is also the LocalStorage key and part of the
        // JSON sent to the page.
        intentKey = getIntent().getStringExtra("key");

        if (intentKey != null) {
            switch (intentKey) {
                case "scanCode_express":
                    scanType = "scanCode_express";
                    txtTitle.setText("快递单号");
                    break;
                case "couponId":
                    scanType = "couponId";
                    txtTitle.setText("扫描优惠券");
                    break;
                case "member_flag":
                    scanType = "member_flag";
                    txtTitle.setText("扫描会员信息");
                    break;
            }
        }

        WebView webView = findViewById(R.id.scanWebView);
        // The bridge is built with messageHandler, so page calls that open screens or show errors
        // come back on the main thread.
        jsDataHandler = new WebViewJsInterface(CaptureActivity.this, webView, messageHandler);
        jsInterface = new LocalStorage(CaptureActivity.this);
        WebViewConfigurator.setupWebView(
                webView,
                jsDataHandler,
                jsInterface,
                null,
                CaptureActivity.this
        );
        // Loads the blank page under AppConfig.webBaseUrl, giving the bridges set up above a page
        // to run in.
        webView.loadUrl(AppConfig.webBaseUrl + "blank/index.html");
        DJApplication app = (DJApplication) getApplication();
        // Each onCreate adds this instance to the shared stack, and onDestroy removes it.
        DJApplication.activityStack.add(this);
        hasSurface = false;
        // Helpers are created once here, but onResume starts them again each time with the new
        // cameraManager.
        inactivityTimer = new CaptureSessionHelper(this);
        beepManager = new BeepManager(this);
        ambientLightManager = new AmbientLightManager(this);

        findViewById(com.dalmetor.lib.R.id.img_return)
                .setOnClickListener(this);
        // Checking this box turns the torch on through onCheckedChanged; onResume turns the torch
        // off so it never starts lit.
        flightCheckBox = findViewById(R.id.capture_flight_btn);
        flightCheckBox.setOnCheckedChangeListener(this);
        Button codeInputBtn = findViewById(R.id.capture_code_btn);
        codeInputBtn.setOnClickListener(this);

        // Shown and hidden together with the viewfinder by showInfoViews and hideInfoViews while
        // the input dialog is up.
        infoView = (View) findViewById(R.id.capture_info_view);
    }

    @Override
    public String getPageName() {
        return "查库存";
    }

    /**
     * Request code 1 comes from initCamera. A first grant value of
     * PackageManager.PERMISSION_DENIED closes the screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case -1:
                break;
            case 1:
                // An empty grantResults array, which the platform sends when the request is
                // interrupted, is treated as a denial and closes the screen.
                if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    finish();
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);
                } else {
                    restartPreview(0);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onResponseCode(int requestType, Response response) {
        super.onResponseCode(requestType, response);
        restartPreview(500);
        switch (requestType) {
            case 3:
                ToastUtils2.showCenterToast(CaptureActivity.this, "登录失败");
                finish();
                break;

        }
    }

    @Override
    public void onSuccess3(int requestType, Response response) {
        super.onSuccess3(requestType, response);
        switch (requestType) {
            case 3:
                ToastUtils2.showCenterToast(CaptureActivity.this, "登录成功");
                finish();
                break;
            case 2:
                // A null result object means the code matched no member; the toast and a 500 ms
                // restart let the user scan again. Otherwise the member's mobile phone goes back
                // with result code 5.
                MemberInfoByCode memberInfoByCode = JsonUtil.getInstance().parseObject(response.get().toString(), MemberInfoByCode.class);
                if (memberInfoByCode.getResultObject() == null) {
                    ToastUtils2.showCenterToast(CaptureActivity.this, "无法识别该会员");
                    restartPreview(500);
                    break;
                }
                String phoneNum2 = memberInfoByCode.getResultObject().getCustomAtom().getMobilePhone();
                Intent resultIntent2 = new Intent();
                resultIntent2.putExtra("mobilePhone", phoneNum2);
                setResult(5, resultIntent2);
                finish();
                break;
            case 1:
                // Same handling as type 2 for a member found by dynamic code, including result
                // code 5 with "mobilePhone".
                MemberInfoByCode memberInfoByCode1 = JsonUtil.getInstance().parseObject(response.get().toString(), MemberInfoByCode.class);

                if (memberInfoByCode1.getResultObject() == null) {
                    ToastUtils2.showCenterToast(CaptureActivity.this, "无法识别该会员");
                    restartPreview(500);
                    break;
                }
                String phoneNum = memberInfoByCode1.getResultObject().getCustomAtom().getMobilePhone();
                Intent resultIntent = new Intent();
                resultIntent.putExtra("mobilePhone", phoneNum);
                setResult(5, resultIntent);
                finish();
                break;
            case 0:
                // An empty body counts as no answer: the progress dialog is closed and the preview
                // resumes after 500 ms without any message.
                if ("".equals(response.get().toString())) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    restartPreview(500);
                    break;
                }
                if (scanType.equals("scanCode")) {
                    TypeToken<ResultDto<GoodsSkuDto>> typeToken = new TypeToken<ResultDto<GoodsSkuDto>>() {
                    };
                    ResultDto<GoodsSkuDto> result = JsonUtil.getInstance().fromJson((String) response.get(), typeToken.getType());
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // 查询失败
                    if (result.getResultObject() == null) {
                        showRepertoryError();
                    } else {
                        // The page receives the key, the scanned code and a "json" value type
                        // through setData, and then the commodity screen opens for the returned
                        // merchant code and SPU id.
                        Map<Object, Object> map = new HashMap<Object, Object>();
                        map.put("key", intentKey);
                        map.put("value", scannedCode);
                        map.put("valueType", "json");
                        String value = JsonUtil.getInstance().toJson(map);
                        jsDataHandler.setData(value);
                        if (inputDialog != null && inputDialog.isShowing()) {
                            inputDialog.cancel();
                        }
                        String merchantCode = result.getResultObject().getMerchantCode();
                        String brandSpuId = result.getResultObject().getBrandSpuId();
                        // The scanner stays open under the details screen; when the user comes
                        // back, onResume opens the camera again.
                        Intent intent = new Intent(CaptureActivity.this, CommodityDetailsActivity.class);
                        intent.putExtra("merchantCode", merchantCode);
                        intent.putExtra("brandSpuId", brandSpuId);
                        intent.putExtra("isStockSearch", true);
                        startActivity(intent);
                    }
                } else if (scanType.equals("couponId")) {
                    // 使用优惠券线下支付
                    ResultDto resultDto;
                    // A body that does not parse as a coupon result shows the unusable-coupon
                    // toast, restarts after 500 ms and returns at once.
                    try {
                        resultDto = JsonUtil.getInstance().fromJson((String) response.get(),
                                new TypeToken<ResultDto<CouponAtom>>() {

                                }.getType());
                    } catch (Exception e) {
                        ToastUtils2.showCenterToast(CaptureActivity.this, "优惠券不可用");
                        restartPreview(500);
                        return;

                    }
                    progressDialog.dismiss();
                    // A coupon is accepted only when the result code is "success" and a result
                    // object is present; any other response restarts the preview.
                    if (resultDto != null && "success".equals(resultDto.getResultCode())) {
                        if (resultDto.getResultObject() == null) {
                            ToastUtils2.showCenterToast(CaptureActivity.this, "优惠券不可用");
                            restartPreview(500);
                        } else {
                            CouponAtom coupon = (CouponAtom) resultDto.getResultObject();
                            Map<Object, Object> map = new HashMap<Object, Object>();
                            // The denomination, coupon id and couponCustomId go back as one JSON
                            // string under "key" with result code 611, while a raw coupon code
                            // goes back with 610.
                            map.put("totalMoney", coupon.getDenomination().toString());
                            map.put("couponId", coupon.getCouponId().toString());
                            map.put("couponCustomId", couponCustomId);
                            String value = JsonUtil.getInstance().toJson(map);
                            if (inputDialog != null && inputDialog.isShowing()) {
                                inputDialog.cancel();
                            }
                            Intent intent = new Intent();
                            intent.putExtra("key", value);
                            setResult(611, intent);

                            finish();
                            overridePendingTransition(R.anim.left_in, R.anim.right_out);
                        }
                    } else {
                        restartPreview(500);
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        /** 系统的图库选择回来后的处理 **/
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // The picked URI is resolved to a file path through the DATA column; the
                    // cursor is closed on every branch.
                    Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    }
                    if (cursor != null) {
                        cursor.close();
                    }


                    // The dialog cannot be cancelled, so the user waits until the worker thread
                    // calls dismiss.
                    progressDialog = new ProgressDialog(CaptureActivity.this);
                    progressDialog.setMessage("正在扫描...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // Loading and decoding the bitmap run off the main thread; the outcome goes to
                    // resultHandler as what 200 with the parsed text, or 300 on failure.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = BitmapFileLoader.loadBitmap(imagePath);
                            BitmapQrDecoder bitmapQrDecoder = new BitmapQrDecoder(CaptureActivity.this);

                            Result result = bitmapQrDecoder.decode(bitmap);

                            if (result != null) {
                                Message msg = resultHandler.obtainMessage();
                                msg.what = 200;
                                msg.obj = ResultParser.parseResult(result).toString();
                                resultHandler.sendMessage(msg);
                            } else {
                                Message msg = resultHandler.obtainMessage();
                                msg.what = 300;
                                resultHandler.sendMessage(msg);
                            }
                            progressDialog.dismiss();
                        }
                    }).start();
                    break;
            }
        }
    }

    /**
     * Created with the activity and handles the two gallery-decode outcomes.
     */
    private Handler resultHandler = new ResultHandler(this);

    /**
     * Static and holding only a WeakReference, so queued messages do not keep a finished activity
     * in memory.
     */
    static class ResultHandler extends Handler {

        private WeakReference<CaptureActivity> activityRef;

        public ResultHandler(CaptureActivity activity) {
            activityRef = new WeakReference<CaptureActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    ToastUtils2.showCenterToast(activityRef.get(), "解析成功，结果为：" + msg.obj);
                    break;
                case 300:
                    ToastUtils2.showCenterToast(activityRef.get(), "解析图片失败");
                    break;
            }

            super.handleMessage(msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new manager is needed each time because onPause closed the previous driver.
        cameraManager = new CameraManager(getApplication());

        viewfinderView = findViewById(R.id.capture_viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);
        //防止闪光灯默认一直开着
        cameraManager.setTorch(false);


        // Cleared here because onPause quits the previous handler; initCamera builds a new one.
        decodeHandler = null;

        previewView = findViewById(R.id.capture_preview_view);
        SurfaceHolder surfaceHolder = previewView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            surfaceHolder.addCallback(this);
        }

        // Started with the new cameraManager built above; onPause stops or closes each of them.
        beepManager.updatePrefs();
        ambientLightManager.start(cameraManager);
        inactivityTimer.onResume();

        decodeFormats = null;
        // Read by CaptureActivityHandler when initCamera creates it.
        characterSet = "UTF-8";

        // Restores the panel and viewfinder that showInputDialog hid, and clears any frozen result
        // bitmap.
        showInfoViews();
    }

    /**
     * Null checks are needed because viewfinderView is looked up only in onResume, while the input
     * dialog can call this too.
     */
    public void showInfoViews() {
        if (infoView != null) {
            infoView.setVisibility(View.VISIBLE);
        }

        if (viewfinderView != null) {
            viewfinderView.setVisibility(View.VISIBLE);
            // drawViewfinder clears the last result bitmap, so the viewfinder shows the live frame
            // again.
            drawViewfinder();
        }

    }

    /**
     * Called when the input dialog opens, so the panel and viewfinder stay out of view while the
     * user types.
     */
    public void hideInfoViews() {
        if (infoView != null) {
            infoView.setVisibility(View.GONE);
        }

        if (viewfinderView != null) {
            viewfinderView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onPause() {
        // The decode handler is quit synchronously before the camera driver closes, so no decode
        // step runs on a closed camera.
        if (decodeHandler != null) {
            decodeHandler.quitSynchronously();
            decodeHandler = null;
        }
        inactivityTimer.onPause();
        ambientLightManager.stop();
        beepManager.close();
        cameraManager.closeDriver();
        // If the surface was never created, the callback is removed so a late surfaceCreated does
        // not open the camera while paused.
        if (!hasSurface) {
            SurfaceView surfaceView = findViewById(R.id.capture_preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // cameraManager may still be null if the activity is destroyed before its first onResume.
        if (cameraManager != null) {
            cameraManager.setTorch(false);
        }
        inactivityTimer.shutdown();
        DJApplication.activityStack.remove(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys zoom the camera instead of changing the volume, and the focus and camera
        // keys are consumed.
        switch (keyCode) {

            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                // Handle these events so they don't launch the Camera app
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                cameraManager.zoomOut();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                cameraManager.zoomIn();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts R.id.restart_preview to the decode handler after the given delay in milliseconds, and
     * makes the viewfinder visible even when no handler exists. For example, restartPreview(500)
     * after a failed lookup leaves the toast visible for half a second before decoding resumes.
     */
    public void restartPreview(long time) {
        if (decodeHandler != null) {
            decodeHandler.sendEmptyMessageDelayed(R.id.restart_preview, time);
        }
        showViewfinder();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged; initCamera is still called with it.
        if (holder == null) {
            Log.e(TAG,
                    "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The flag makes initCamera run once per surface lifetime, even if the callback fires
        // again.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Reset so the next onResume installs the callback and waits, because the old surface is
        // gone.
        hasSurface = false;
    }

    @Override
    public void onBackPressed() {
        // Back while the input dialog is open closes the dialog and restores the views instead of
        // leaving the screen.
        if (inputDialog != null && inputDialog.isShowing()) {
            showInfoViews();
            inputDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public CameraManager getCaptureManager() {
        return cameraManager;
    }

    @Override
    public Handler getScanHandler() {

        return decodeHandler;
    }

    @Override
    public void onDecodeResult(final Result rawResult, Bitmap barcode,
                               float scaleFactor) {
        // A frame decoded while the user is typing is dropped, and the preview is re-armed after 1
        // ms.
        if (inputDialog != null && inputDialog.isShowing()) {
            restartPreview(1);
        } else {
            inactivityTimer.onActivity();

            // Freezes the decoded frame on the viewfinder until showInfoViews or drawViewfinder
            // clears it.
            viewfinderView.setResultBitmap(barcode);

            beepManager.playBeepSoundAndVibrate();
            scannedCode = ResultParser.parseResult(rawResult).toString();
            // 扫描web的二维码
            if (scannedCode != null && scannedCode.startsWith("qrcodeLogin://")) {
                showLoginConfirmDialog();
                return;
            }
            if (scannedCode != null) {
                switch (scanType) {
                    case "scanCode":
                        queryGoodsByCode(scannedCode);
                        break;
                    case "scanCode_express":
                        // 返回到Web页面
                        returnScannedResult(scannedCode);

                        break;
                    case "couponId":
                        // 优惠券线下支付
                    {
                        // A raw coupon code goes straight back to the caller with result code 610,
                        // with no lookup here.
                        Intent intent = new Intent();
                        intent.putExtra("key", scannedCode);
                        setResult(610, intent);
                        finish();
                        overridePendingTransition(R.anim.left_in, R.anim.right_out);
                        break;
                    }
                    case "member_flag":
                        // 会员支付
                        queryMember(scannedCode);
                        break;
                }
            }
        }
    }

    /**
     * 查询会员信息
     */
    private void queryMember(String scannedCode) {
        LocalStorage jsInterface = new LocalStorage(CaptureActivity.this);
        if(scannedCode.length()==12){
            String inputWechat = jsInterface.getItem("inputWechat");
            if ("1".equals(inputWechat)) {
                // 会员电子码支付
                ApiRequests.queryBrandCodeByType(this, jsInterface, scannedCode, this, 2);
            }else {
                ToastUtils2.showCenterToast(CaptureActivity.this, "无法识别该会员");
                restartPreview(500);
            }
        }else{
            String memberDynamicCode = jsInterface.getItem("inputDynamicCode");
            if ("1".equals(memberDynamicCode)) {
                // 会员电子码支付
                ApiRequests.queryCustomInfoByDynamicCode(this, jsInterface, scannedCode, this, 1);
            }else {
                ToastUtils2.showCenterToast(CaptureActivity.this, "无法识别该会员");
                restartPreview(500);
            }
        }

    }

    /**
     * Sends the pending decode result to the decode handler, or keeps it until
     * the handler exists.
     */
    private void handleDecode(Bitmap barcode, Result rawResult) {

        // With no handler yet, the result is kept in lastResult.
        if (decodeHandler == null) {
            lastResult = rawResult;
        } else {
            // A new result replaces the kept one, and lastResult is cleared after sending, so a
            // result is sent to the handler at most once.
            if (rawResult != null) {
                lastResult = rawResult;
            }
            if (lastResult != null) {
                Message message = Message.obtain(decodeHandler,
                        R.id.decode_succeeded, lastResult);
                decodeHandler.sendMessage(message);
            }
            lastResult = null;
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // Without camera permission the request is made with code 1 and initCamera stops here;
        // onRequestPermissionsResult handles the answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            return;
        }
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // Guards against opening twice when both onResume and surfaceCreated reach this method.
        if (cameraManager.isOpen()) {
            Log.w(TAG,
                    "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // A new handler is built after the driver opens; onResume cleared the old one, so
            // there is one handler per resume.
            if (decodeHandler == null) {
                decodeHandler = new CaptureActivityHandler(this, decodeFormats,
                        decodeHints, characterSet, cameraManager);
            }

            // Sends any result kept while no handler existed.
            handleDecode(null, null);
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            showCameraError();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            showCameraError();
        }
    }

    @Override
    public void drawViewfinder() {

        viewfinderView.clearResultBitmap();
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * The OK button and cancelling the dialog both go to FinishListener.
     */
    private void showCameraError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.msg_camera_framework_bug));
        builder.setPositiveButton(R.string.button_ok, new FinishListener(this));
        builder.setOnCancelListener(new FinishListener(this));
        builder.show();
    }

    private void showViewfinder() {
        viewfinderView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Registered only on hintEdit; when the field loses focus, the keyboard is hidden using
        // the dialog view's window token.
        if (v.getId() == hintEdit.getId()) {
            if (!hasFocus) {
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(hintView.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves the main screen, the input dialog (sure and cancel), the QR-login
        // dialog (cancle and confirm) and the stock error dialog (try again).
        switch (v.getId()) {
            case R.id.hint_sure_btn:
                submitInput();
                break;
            case com.dalmetor.lib.R.id.img_return:
                finish();
                break;
            case R.id.hint_cancel_btn:
                if (hintEdit != null) {
                    InputMethodUtils.hideSoftInput(hintEdit, CaptureActivity.this);
                }
                showInfoViews();
                inputDialog.cancel();
                break;
            case R.id.capture_code_btn:
                showInputDialog();
                break;
            case R.id.cancle:
                // Declining the QR login closes the scanner.
                DialogUtils.dismissDialog();
                finish();
                break;
            case R.id.confirm:
                DialogUtils.dismissDialog();
                // The confirmed login code is sent with request type 3; onSuccess3 and
                // onResponseCode both close the screen for that type.
                ApiRequests.queryQrcodeKey(this, scannedCode, 3, this);
                break;
            case R.id.txt_try_again:
                DialogUtils.dismissDialog();
                restartPreview(0);
                break;
            default:
                break;
        }
    }

    private void submitInput() {
        // Empty input shows a prompt that depends on scanType and returns; in coupon mode no
        // prompt is shown, but it still returns.
        final String inputStr = hintEdit.getText().toString();
        if (StringUtils.isEmpty(inputStr)) {
            switch (scanType) {
                case "scanCode":
                    ToastUtils2.showCenterToast(CaptureActivity.this, "请输入商品编码");
                    break;
                case "scanCode_express":
                    ToastUtils2.showCenterToast(CaptureActivity.this, "请输入物流单号");
                    break;
                case "member_flag":
                    ToastUtils2.showCenterToast(CaptureActivity.this, "请输入内容");
                    break;
            }
            return;
        }
        // The dialog and keyboard are closed and the views restored before the code is acted on.
        if (inputDialog != null) {
            if (hintEdit != null) {
                InputMethodUtils.hideSoftInput(hintEdit, CaptureActivity.this);
            }
            showInfoViews();
            inputDialog.cancel();
        }
        // Typed codes use the same dispatch as onDecodeResult but skip the QR-login prefix check.
        switch (scanType) {
            case "scanCode":
                queryGoodsByCode(inputStr);
                // 保存输入的商品编码
                scannedCode = inputStr;
                break;
            case "scanCode_express":

                // 返回到Web页面
                returnScannedResult(inputStr);

                break;
            case "couponId":
                // 优惠券线下支付
            {
                Intent intent = new Intent();
                intent.putExtra("key", inputStr);
                setResult(610, intent);
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
            }
            case "member_flag":
                // 会员支付
                queryMember(inputStr);
                break;
        }
    }

    private void showLoginConfirmDialog() {
        // The two buttons are routed to onClick by their ids (cancle and confirm).
        View qrcodeLoginConfirmView = LayoutInflater.from(CaptureActivity.this).inflate(R.layout.dialog_qrcode_login_confirm, null, false);
        TextView cancel = qrcodeLoginConfirmView.findViewById(R.id.cancle);
        TextView confirm = qrcodeLoginConfirmView.findViewById(R.id.confirm);
        cancel.setOnClickListener(CaptureActivity.this);
        confirm.setOnClickListener(CaptureActivity.this);
        DialogUtils.showCenterDialog(CaptureActivity.this, qrcodeLoginConfirmView, false);
    }

    // 获取商品的SKUID扫描二维码
    private void queryGoodsByCode(String code) {
        // Request type 0 makes onSuccess3 handle the answer in its case 0 branch, by scanType.
        ApiRequests.queryCustomCode(this, jsInterface, code, this, 0);
    }

    /**
     * 返回扫描结果到网页
     *
     * @param result 扫描结果
     */
    private void returnScannedResult(String result) {
        // The code is written to LocalStorage under intentKey, and the result intent carries only
        // that key with code 610, so the value itself is read from storage.
        jsInterface.setItem(intentKey, result);
        Intent intent = new Intent();
        intent.putExtra("key", intentKey);
        setResult(610, intent);
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);


    }

    private void showInputDialog() {

        // A fresh dialog each time; touching outside does not close it.
        inputDialog = new CodeInputDialog(CaptureActivity.this, R.style.dialog);
        inputDialog.setCanceledOnTouchOutside(false);

        //实现点击回退键的监听
        inputDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                LogUtils.log(TAG, "-->>749 OnKeyListener");

                // On back the views are restored, and returning false still lets the dialog handle
                // the key and close.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    showInfoViews();
                }
                return false;
            }
        });
        hintView = LayoutInflater.from(CaptureActivity.this).inflate(
                R.layout.alert_dialog, null);
        hintView.findFocus();

        // The camera views are hidden first, and the layout is set on the dialog window after
        // show(); the edit text and buttons are then looked up in that window.
        hideInfoViews();
        inputDialog.show();
        inputDialog.getWindow().setContentView(hintView);

        hintEdit = inputDialog.getWindow().findViewById(R.id.hint_edit);
        // The hint depends on scanType; coupon mode keeps the layout's default hint.
        if (scanType.equals("member_flag")) {
            hintEdit.setHint("请输入");
        }
        if (scanType.equals("scanCode")) {
            hintEdit.setHint("条形码、sku编码、货号");
        }
		if (scanType.equals("scanCode_express")) {
			hintEdit.setHint("快递单号");
		}
        hintEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action or an Enter key submits; returning true consumes every editor
                // action, including the others.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    submitInput();
                }
                return true;
            }
        });

        hintEdit.onWindowFocusChanged(true);
        hintEdit.setOnFocusChangeListener(CaptureActivity.this);
        InputMethodUtils.showSoftInput(hintEdit, CaptureActivity.this);
        Button hintSumitBtn = inputDialog.getWindow().findViewById(
                R.id.hint_sure_btn);
        Button hintCancelBtn = inputDialog.getWindow().findViewById(
                R.id.hint_cancel_btn);
        hintSumitBtn.setOnClickListener(CaptureActivity.this);
        hintCancelBtn.setOnClickListener(CaptureActivity.this);
        // The keyboard is asked for both through the window's soft-input mode and through
        // InputMethodManager.
        getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .showSoftInput(hintView, 0);
    }


    /**
     * Shows the code that was not found; its try-again button is handled in onClick and restarts
     * the preview.
     */
    private void showRepertoryError() {
        View dialogReperory = LayoutInflater.from(CaptureActivity.this).inflate(R.layout.dialog_repertory_error, null, false);
        TextView txtCode = dialogReperory.findViewById(R.id.txt_error_code);
        TextView txtTryAgain = dialogReperory.findViewById(R.id.txt_try_again);
        txtCode.setText(scannedCode);
        txtTryAgain.setOnClickListener(CaptureActivity.this);
        DialogUtils.showCenterDialog(CaptureActivity.this, dialogReperory, false);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The torch follows the checkbox; the null check covers a toggle before the first
        // onResume.
        switch (buttonView.getId()) {
            case R.id.capture_flight_btn:
                if (cameraManager != null) {
                    cameraManager.setTorch(isChecked);
                }
                break;

            default:
                break;
        }
    }

}
