/*
 * Camera scanning screen for stock counting that decodes barcodes with ZXing and acts on each code
 * according to the "scanType" extra. The code can be looked up as goods and checked against the
 * bill's items, returned to the caller, or submitted to the server as a single item, a whole bill
 * or a box code. Lifecycle callbacks own the camera: onResume builds a CameraManager, and
 * surfaceCreated or onResume opens it through initCamera, which also builds the decode handler.
 * onPause quits the decode handler and closes the camera. Server replies come back through
 * onSuccess3 and onResponseCode keyed by request ids 0 to 4, and each outcome plays a sound, may
 * show a notice dialog and decides when the preview restarts.
 */
package com.dalmetor.smart.stockBill.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.ScanActivity;
import com.dalmetor.comm.thirdparty.zxing.AmbientLightManager;
import com.dalmetor.comm.thirdparty.zxing.BeepManager;
import com.dalmetor.comm.thirdparty.zxing.CaptureSessionHelper;
import com.dalmetor.comm.thirdparty.zxing.FinishListener;
import com.dalmetor.comm.thirdparty.zxing.camera.CameraManager;
import com.dalmetor.comm.thirdparty.zxing.decode.CaptureActivityHandler;
import com.dalmetor.comm.thirdparty.zxing.view.ViewfinderView;
import com.dalmetor.util.DialogUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.billing.js.BillJsApi;
import com.dalmetor.pick.sound.BillStateFormatter;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.smart.stockBill.entity.BillItem;
import com.dalmetor.smart.stockBill.entity.ExtGoodsSkuBaseDto;
import com.dalmetor.smart.stockBill.entity.GoodsSkuBaseDto;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the ScanActivity host for the decode handler, as the surface callback that opens the
 * camera, and as the click and Handler callback for its own views and animation timer.
 */
public final class ScanStockActivity extends ScanActivity implements SurfaceHolder.Callback, View.OnClickListener, Handler.Callback {
    /**
     * 日志输出标签
     */
    private static final String TAG = ScanStockActivity.class.getSimpleName();

    /**
     * 重新开始预览的延迟（毫秒）
     */
    private static final long INTENT_DELAY = 1200;

    /**
     * Built by initCamera only when null and cleared on every pause and resume, so it always
     * belongs to the current CameraManager; a null value makes restartPreviewDelayed send nothing.
     */
    private CaptureActivityHandler decodeHandler;
    private ViewfinderView viewfinderView;

    /**
     * 解码参数
     */
    private Map<DecodeHintType, ?> decodeHints;
    /**
     * Replaced with a new instance on each onResume, so no reference to it should be kept across a
     * pause.
     */
    private CameraManager cameraManager;
    /**
     * 发出提示声音
     */
    private BeepManager beepManager;
    private ImageView scanAnimView;
    private AnimationDrawable scanAnim;
    MediaPlayer mediaPlayer;
    /**
     * 闲置计时器
     */
    private CaptureSessionHelper inactivityTimer;
    /**
     * 环境光管理
     */
    private AmbientLightManager ambientLightManager;
    private SurfaceView surfaceView;
    /**
     * Tracks whether the preview surface exists; surfaceCreated sets it and surfaceDestroyed
     * clears it, so onResume knows whether to open the camera now or wait for the callback.
     */
    private boolean hasSurface;
    private Collection<BarcodeFormat> decodeFormats;
    private String characterSet;
    /**
     * 扫描时做什么的标志位
     * <p>
     * 0--查询
     * 1--返回扫描结果
     * 2--盘点扫描单品
     * 3--盘点扫描整单
     * 4--扫描箱码
     */
    private int scanType = 0;
    private ImageView returnButton;
    /**
     * 本界面的handler处理信息
     */
    private Handler uiHandler;

    private LocalStorage jsBridge;
    /**
     * 盘点单号
     */
    private String billId;
    /**
     * 盘点阶段
     */
    private int stepNum = 1;
    /**
     * 是否是手工盘点还是扫描枪盘点
     */
    boolean isHandWork = false;
    /**
     * The last code sent for lookup; replies that fail or find nothing use it for the notice text
     * because the response carries no code.
     */
    private String currentCode;

    /**
     * 盘点单已扫描商品
     */
    private List<ExtGoodsSkuBaseDto> scannedSkus = new ArrayList<ExtGoodsSkuBaseDto>();
    /**
     * Bill items keyed by SKU id, filled either from the intent extras or from request 0;
     * handleGoodsFound changes these entries in place as scans are counted.
     */
    private Map<String, BillItem> billItemMap = new HashMap<>();
    /**
     * Replaced by the "datas" extra or cleared and refilled by request 0, and billItemMap is
     * rebuilt from it each time.
     */
    private List<BillItem> billList = new ArrayList<>();

    /**
     * Only query mode (scanType 0) hands the scanned goods list back to the caller; the other
     * modes just close.
     */
    private void finishScan() {
        //返回是赋值scannedSkus
        if (scanType == 0) {
            Intent intent = new Intent();
            intent.putExtra("scanSkuDatas", (Serializable) scannedSkus);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    /**
     * 播放声音并根据类型弹出提示框
     *
     * @param soundId
     * @param code
     */
    private void playFeedback(int soundId, String code) {
        // Each call releases the previous player before creating one, so no more than one
        // MediaPlayer is alive at once.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, soundId);
        mediaPlayer.start();

        // Failure sounds open a notice dialog and leave the preview stopped until its try-again
        // button is pressed; only the success sound schedules the preview restart here.
        switch (soundId) {
            case R.raw.beyond:
                showScanNotice("扫描数量超出单据范围", code);
                break;
            case R.raw.error:
                showScanNotice("无法识别", code);
                break;
            case R.raw.no:
                showScanNotice("扫描商品超出单据范围", code);
                break;
            case R.raw.success:
                restartPreviewDelayed(INTENT_DELAY);
            default:
                break;
        }
    }

    /**
     * When shown with a positive delay, posts message 6 to uiHandler, and handleMessage hides the
     * animation again; for example 1250L hides it 1.25 seconds later.
     */
    private void toggleScanAnim(boolean show, Long delay) {
        if (scanAnimView != null && scanAnim != null) {
            if (show) {
                scanAnimView.setVisibility(View.VISIBLE);
                scanAnim.start();
                if (delay != null && delay > 0) {
                    uiHandler.sendEmptyMessageDelayed(6, delay);
                }
            } else {
                if (scanAnim.isRunning()) {
                    scanAnim.stop();
                }
                scanAnimView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 填入数据到扫描商品实体
     *
     * @param goods
     * @param codeStr
     */
    private void handleGoodsFound(GoodsSkuBaseDto goods, String codeStr) {
        ExtGoodsSkuBaseDto extGoods;
        if (goods != null) {
            if (isHandWork) {
                extGoods = new ExtGoodsSkuBaseDto();
                extGoods.setCodeStr(codeStr);
                extGoods.setGoodsSkuBaseDto(goods);
                scannedSkus.add(0, extGoods);
                playFeedback(R.raw.success, codeStr);
                toggleScanAnim(true, 1250L);
            } else {
                // Counting from a scanner gun (not hand work) accepts only goods whose id is in
                // the bill map; any other goods play the out-of-range sound and are not recorded.
                if (!billItemMap.containsKey(goods.getBrandSkuId())) {
                    playFeedback(R.raw.no, codeStr);
                    return;
                }
                BillItem billItem = billItemMap.get(goods.getBrandSkuId());
                // The diff and bill numbers are read as text and parsed, so a non-numeric value
                // throws NumberFormatException here.
                int diff = Integer.valueOf(billItem.getDiffNum());
                int billNum = Integer.valueOf(billItem.getBillNum());
                // A negative diff means units are still missing; each accepted scan raises diff
                // and billNum by one. For example, diff -2 lets two more scans through, and the
                // third one, at diff 0, plays the beyond sound.
                if (diff >= 0) {
                    playFeedback(R.raw.beyond, codeStr);
                    return;
                } else {
                    billItem.setDiffNum(diff + 1);
                    billItem.setBillNum(billNum + 1);
                    extGoods = new ExtGoodsSkuBaseDto();
                    extGoods.setCodeStr(codeStr);
                    extGoods.setGoodsSkuBaseDto(goods);
                    scannedSkus.add(0, extGoods);
                    playFeedback(R.raw.success, codeStr);
                    toggleScanAnim(true, 1250L);
                }
            }
        } else {
            playFeedback(R.raw.error, codeStr);
        }
    }

    /**
     * Displays an AlertDialog about the camera error, with a FinishListener
     * on the OK button and on cancel.
     */
    private void showCameraErrorDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(getString(R.string.app_name));
        dialogBuilder.setMessage(getString(R.string.msg_camera_framework_bug));
        dialogBuilder.setPositiveButton(R.string.button_ok, new FinishListener(this));
        dialogBuilder.setOnCancelListener(new FinishListener(this));
        dialogBuilder.show();
    }

    /**
     * Stores the code before the async query with request id 1, whose reply is handled in
     * onSuccess3 or onResponseCode.
     */
    private void searchGoodsByCode(String codeStr) {
        currentCode = codeStr;
        BillJsApi.queryByCode(this, jsBridge, codeStr, "5", this, 1);
    }

    private void initCamera(SurfaceHolder surfaceHolder) {

        // Without camera permission it asks for it with request code 1 and returns;
        // onRequestPermissionsResult handles the answer.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            return;
        }
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A late surface callback can arrive after the camera is already open; returning keeps the
        // driver from being opened twice.
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // The decode handler is built only after the driver opens, so the scanner's decoding
            // starts only with a working camera.
            if (decodeHandler == null) {
                decodeHandler = new CaptureActivityHandler(this, decodeFormats,
                        decodeHints, characterSet, cameraManager);
            }
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            showCameraErrorDialog();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            showCameraErrorDialog();
        }
    }

    /**
     * Bill items are needed only for query mode; a large bill is fetched from the server with
     * request 0, while a small one arrives whole in the "datas" extra.
     */
    private void loadBillItems() {
        if (scanType == 0) {
            boolean isBigData = getIntent().getBooleanExtra("isBigData", false);
            if (isBigData)
                BillJsApi.queryBillItems(this, jsBridge, billId, null, true, this, 0);
            else {
                // The map is keyed by skuId, and handleGoodsFound looks entries up in it by the
                // goods' brand SKU id.
                billList = (List<BillItem>) getIntent().getSerializableExtra("datas");
                for (BillItem billItem : billList) {
                    billItemMap.put(billItem.getSkuId(), billItem);
                }
            }
        }
    }

    private void initViews() {
        /**
         * 获取传入参数、初始化扫描动画，设置闪光灯开关监听
         */
        billId = getIntent().getStringExtra("billId");
        stepNum = getIntent().getIntExtra("stepNum", 1);
        isHandWork = getIntent().getBooleanExtra("isHandWork", false);
        scanType = getIntent().getIntExtra("scanType", 0);

        returnButton = findViewById(R.id.scan_return);
        returnButton.setOnClickListener(this);

        scanAnimView = findViewById(R.id.scan_anim);
        scanAnim = (AnimationDrawable) scanAnimView.getBackground();

        // Messages go back to handleMessage on this activity, which reacts only to what 6.
        uiHandler = new Handler(this);

        CheckBox flightBtn = findViewById(R.id.scan_flight_btn);
        flightBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean pressed) {
                // 当开关被点击时，分两种情况：
                if (pressed) {                // 开启闪光灯
                    // 相机已创建时才切换闪光灯
                    if (cameraManager != null) {
                        cameraManager.setTorch(true);
                    }
                } else {                        // 关闭闪光灯
                    if (cameraManager != null) {
                        cameraManager.setTorch(false);
                    }
                }
            }
        });
    }

    private void showViewfinder() {
        viewfinderView.setVisibility(View.VISIBLE);
    }

    /**
     * 绘制取景框
     */
    @Override
    public void drawViewfinder() {
        // Clearing the result bitmap lets the viewfinder draw the live frame again after a decode.
        viewfinderView.clearResultBitmap();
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
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * 根据扫描类型处理扫描结果
     *
     * @param rawResult
     * @param barcode
     * @param scaleFactor
     */
    @Override
    public void onDecodeResult(Result rawResult, Bitmap barcode, float scaleFactor) {
        // Resets the inactivity timer and gives the beep and vibration before any lookup, so the
        // user gets feedback even when the later request fails.
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();

        // ResultParser turns the raw ZXing result into a parsed result, and its text form is used
        // as the code in every mode.
        String codeResult = ResultParser.parseResult(rawResult).toString();
        // Mode 1 returns the code in the "code" extra and closes; modes 0, 2, 3 and 4 send
        // requests whose replies restart the preview later, and any other value leaves the code
        // unused.
        if (scanType == 0) {
            searchGoodsByCode(codeResult);
        } else if (scanType == 1) {
            Intent intent = new Intent();
            intent.putExtra("code", codeResult);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (scanType == 2) {
            submitCodeByStep(codeResult);
        } else if (scanType == 3) {
            submitCodeForBill(codeResult);
        } else if (scanType == 4) {
            submitBoxCode(codeResult);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // What 6 is the delayed hide posted by toggleScanAnim; returning false lets the Handler's
        // own handleMessage run as well.
        if (msg.what == 6) {
            toggleScanAnim(false, 0L);
        }

        return false;
    }

    /**
     * Sends a message to the {@link #decodeHandler} to restart the preview after what
     * would probably be a short delay anyway.
     *
     * @param delayMS delay in milliseconds before restarting preview
     */
    public void restartPreviewDelayed(long delayMS) {
        // With no decode handler the restart is dropped, but the viewfinder is still made visible.
        if (decodeHandler != null) {
            decodeHandler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
        showViewfinder();
    }

    /**
     * 调用请求时有问题后，根据请求标志弹出notice框
     *
     * @param what
     * @param response
     */
    @Override
    public void onResponseCode(int what, Response response) {
        super.onResponseCode(what, response);
        /**
         * 针对查询商品信息出现问题给与弹出框
         *
         */
        if (what == 1) {
            playFeedback(R.raw.error, currentCode);
        }
        /**
         * 针对盘点单、门店出现问题，给与弹出框
         */
        else if (what == 2 || what == 3 || what == 4) {
            // Any parse failure here, including a null body, restarts the preview after
            // INTENT_DELAY and shows a toast, so scanning can go on.
            try {
                // The server's error message becomes the dialog title, and its result code picks
                // the sound through BillStateFormatter.
                ResultDto result = JsonUtil.getInstance().fromJson(response.get().toString(), ResultDto.class);
                showScanNotice(result.getExceptionMessage(), currentCode);
                BillStateFormatter.playSound(this, result.getResultCode());
            } catch (Exception ex) {
                restartPreviewDelayed(INTENT_DELAY);
                ToastUtils2.showCenterToast(this, "数据格式出错，请联系示例科技进行反馈");
            }
        }
    }

    /**
     * 拿到数据，赋值到
     * billList、billItemMap、
     *
     * @param what     表示本次请求的标志id
     * @param response
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        String result;
        switch (what) {
            // Request 0 replaces the bill list and adds each item to the map by skuId; entries
            // already in the map are overwritten only when the same skuId comes back.
            case 0:
                result = response.get().toString();
                Type type = new TypeToken<ResultDto<List<BillItem>>>() {
                }.getType();
                ResultDto<List<BillItem>> itemsResult = JsonUtil.getInstance().fromJsonType(result, type);
                List<BillItem> models = itemsResult.getResultObject();
                // Clears and refills the existing list in place so that the billList field keeps
                // the same object.
                billList.clear();
                billList.addAll(models);
                for (BillItem billItem : billList) {
                    billItemMap.put(billItem.getSkuId(), billItem);
                }
                break;
            case 1:
                result = response.get().toString();
                Type typeGoods = new TypeToken<ResultDto<List<GoodsSkuBaseDto>>>() {
                }.getType();
                ResultDto<List<GoodsSkuBaseDto>> goodsResult = JsonUtil.getInstance().fromJsonType(result, typeGoods);
                List<GoodsSkuBaseDto> goodsSkuBaseDtos = goodsResult.getResultObject();

                // Only the first matching goods is used; an empty or missing list counts as an
                // unknown code.
                if (goodsSkuBaseDtos == null || goodsSkuBaseDtos.size() < 1) {
                    playFeedback(R.raw.error, currentCode);
                } else {
                    handleGoodsFound(goodsSkuBaseDtos.get(0), currentCode);
                }
                break;
            case 2:
            case 3:
            case 4:
                // Results of the item, whole-bill and box-code submissions (requests 2, 3 and 4)
                // share one path: a sound for the result code, the scan animation, and a preview
                // restart after INTENT_DELAY.
                result = response.get().toString();
                ResultDto resultDto = JsonUtil.getInstance().fromJson(result, ResultDto.class);
                BillStateFormatter.playSound(this, resultDto.getResultCode());
                toggleScanAnim(true, 1250L);
                restartPreviewDelayed(INTENT_DELAY);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_return:
                finishScan();
                break;
            // The try-again button belongs to the notice dialog from showScanNotice; it closes the
            // dialog and restarts the preview after one second.
            case R.id.txt_try_again:
                DialogUtils.dismissDialog();
                restartPreviewDelayed(1000);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        jsBridge = new LocalStorage(this);

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_scan_stock);

        // The surface is taken as absent until surfaceCreated reports it, so the first onResume
        // installs the callback instead of opening the camera.
        hasSurface = false;
        inactivityTimer = new CaptureSessionHelper(this);
        beepManager = new BeepManager(this);
        ambientLightManager = new AmbientLightManager(this);
        initViews();
        loadBillItems();

    }

    @Override
    protected void onDestroy() {
        // Releases the player and hides the animation before the activity goes away; the posted
        // hide message may still arrive later and only hides a gone view.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        toggleScanAnim(false, 0L);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishScan();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The decode handler is stopped before the camera driver closes, so decoding does not go
        // on against a closed camera.
        if (decodeHandler != null) {
            decodeHandler.quitSynchronously();
            decodeHandler = null;
        }
        inactivityTimer.onPause();
        ambientLightManager.stop();
        beepManager.close();
        cameraManager.closeDriver();
        // When the surface was never created, the callback installed in onResume is removed so a
        // late surfaceCreated cannot open the camera while paused.
        if (!hasSurface) {
            SurfaceView surfaceView = findViewById(R.id.capture_preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // On grant it calls restartPreviewDelayed with no delay; on denial the screen
                // closes with a left-in, right-out transition.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    restartPreviewDelayed(0);
                } else {
                    finish();
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new CameraManager is made on every resume, and the viewfinder and ambient light
        // manager are pointed at it.
        cameraManager = new CameraManager(getApplication());

        viewfinderView = findViewById(R.id.capture_viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);

        // Cleared so initCamera builds a new decode handler bound to the CameraManager created
        // above.
        decodeHandler = null;

        surfaceView = findViewById(R.id.capture_preview_view);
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

        // Beep settings and the light sensor are refreshed on every resume, as onPause closed or
        // stopped them.
        beepManager.updatePrefs();
        ambientLightManager.start(cameraManager);

        inactivityTimer.onResume();

        // These are set after the hasSurface branch. When initCamera runs from that branch, it
        // sees the values left from the previous resume.
        decodeFormats = null;
        characterSet = "UTF-8";
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The guard keeps a repeated surfaceCreated from running initCamera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for surfaceCreated instead of opening the
        // camera at once.
        hasSurface = false;
    }

    /**
     * 提交整单扫描的商品code
     *
     * @param codeStr 扫描结果
     */
    private void submitCodeForBill(String codeStr) {
        BillJsApi.scanBillCode(this, jsBridge, this.billId, codeStr, this.stepNum, this, 3);
    }

    /**
     * 提交盘点单上的商品code
     *
     * @param codeStr 扫描结果
     */
    private void submitCodeByStep(String codeStr) {
        BillJsApi.scanBillItem(this, jsBridge, this.billId, codeStr, this.stepNum, this, 2);
    }

    /**
     * 指扫描箱码
     *
     * @param boxCode
     */
    private void submitBoxCode(String boxCode) {
        // The parent box code comes from the launching intent, and the scanned code is submitted
        // as a child of it with request id 4.
        String parentCode = getIntent().getStringExtra("boxCode");
        BillJsApi.scanBoxItem(this, jsBridge, this.billId, parentCode, boxCode, this.stepNum, this, 4);
    }

    private void showScanNotice(String title, String content) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.dialog_sku_notice, null, false);
        TextView txtErrorCode = view.findViewById(R.id.txt_error_code);
        TextView txtErrorTitle = view.findViewById(R.id.txt_error_title);
        TextView txtTryAgain = view.findViewById(R.id.txt_try_again);
        txtErrorTitle.setText(title);
        txtErrorCode.setText(content);
        // The dialog's try-again button sends its click to onClick, which closes the dialog and
        // restarts the preview.
        txtTryAgain.setOnClickListener(this);
        DialogUtils.showCenterDialog(this, view, false);
    }
}
