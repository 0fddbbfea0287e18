/*
 * Runs a continuous barcode-scanning screen that gathers scanned goods into an on-screen list,
 * then hands them to the cart or submits them as try-on records. Camera frames are decoded through
 * CameraManager and CaptureActivityHandler, and each result goes to onDecodeResult and then
 * onCodeScanned. That step either raises the count of a row already in scrollLayout or asks the
 * server about the code through requestSkuByCode. Server replies arrive in onSuccess3 under a
 * request category and lead to addNewSku, checkStockAndAdd or the UPC pick-list dialog. Each row
 * in scrollLayout is tagged with the same string that keys cartItemMap, and also tryOnAtomMap in
 * try-on mode. onResume must create a fresh CameraManager before initCamera opens it.
 */
package com.dalmetor.comm.thirdparty.zxing;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.CartJsInterface;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.JSInterface.WebViewJsInterface;
import com.dalmetor.comm.thirdparty.zxing.camera.CameraManager;
import com.dalmetor.comm.thirdparty.zxing.decode.BitmapQrDecoder;
import com.dalmetor.comm.thirdparty.zxing.decode.CaptureActivityHandler;
import com.dalmetor.comm.thirdparty.zxing.image.BitmapFileLoader;
import com.dalmetor.comm.view.CodeInputDialog;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.net.GoodsChannelDialog;
import com.dalmetor.net.LocalDbHelper;
import com.dalmetor.util.ApiUrls;
import com.dalmetor.util.CartItemHelper;
import com.dalmetor.util.DialogUtils;
import com.dalmetor.util.InputMethodUtils;
import com.dalmetor.util.ListUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.util.WebViewConfigurator;
import com.dalmetor.shop.adapter.GoodsSkuAdapter;
import com.dalmetor.lib.core.callback.PostRequest;
import com.dalmetor.lib.core.callback.RequestFactory;

import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.comm.base.ScanActivity;
import com.dalmetor.comm.entity.GoodsPropValueDto;
import com.dalmetor.comm.entity.GoodsSkuDto;
import com.dalmetor.comm.entity.GoodsSpuViewDto;
import com.dalmetor.comm.entity.MoneyInfo;
import com.dalmetor.comm.entity.SpecValInfo;
import com.dalmetor.comm.entity.TryOnAtom;
import com.dalmetor.comm.entity.TryOnDto;
import com.dalmetor.comm.entity.db.CartItem;
import com.dalmetor.comm.entity.db.CartItemProperty;
import com.dalmetor.comm.entity.db.ScanHistory;
import com.dalmetor.comm.thirdparty.zxing.view.ViewfinderView;
import com.dalmetor.comm.view.CartSkuInfoView;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.LogUtils;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.mine.activity.ProDetailActivity;
import com.dalmetor.smart.shop.activity.ScanHistoryActivity;
import com.dalmetor.smart.shop.activity.ShopCartActivity;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * 连续扫码页面，扫描到的商品汇总后加入购物车或提交试穿记录。
 */
public final class MultiCaptureActivity extends ScanActivity implements SurfaceHolder.Callback, View.OnClickListener, View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Application object, assigned in onCreate; webHandler's cart message (what 16) reads it to
     * check that a main activity exists before opening the cart.
     */
    public DJApplication app;
    private static final String TAG = MultiCaptureActivity.class.getSimpleName();
    /**
     * Decoding handler bound to the open camera. It is null until initCamera succeeds and is reset
     * to null in onPause and onResume, so restartPreviewDelayed and decodeSucceeded both check it
     * before sending.
     */
    private CaptureActivityHandler captureHandler;

    /**
     * Created in onCreate and driven through onResume, onPause and onDestroy; its onActivity call
     * is made right before each scanned or typed code is handled.
     */
    private CaptureSessionHelper sessionHelper;

    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume reads it to choose between
     * opening the camera at once and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Decode settings passed into the CaptureActivityHandler that initCamera creates; onResume
     * sets formats to null and the character set to UTF-8 before the camera opens.
     */
    private Collection<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType, ?> decodeHints;
    private String characterSet;
    private BeepManager beepManager;

    private AmbientLightManager ambientLightManager;

    /**
     * A new instance is built on every onResume and its driver is closed in onPause, so it is only
     * valid between those two calls; onKeyDown and the torch toggle use it.
     */
    private CameraManager cameraManager;
    /**
     * Holds one CartSkuInfoView per distinct code; findViewWithTag on this layout is how repeat
     * scans and duplicate try-on items are detected.
     */
    private LinearLayout scrollLayout;

    /**
     * Manual code entry dialog; while it is showing, camera results are ignored and the preview is
     * restarted instead.
     */
    private CodeInputDialog codeDialog;
    private EditText hintEditText;
    private View dialogView;
    //购物车按钮
    private View shopCartButton;
    //悬浮窗口
    private View infoView;
    /**
     * Checked for null before use in onSuccess3 and the cart button; while it is showing,
     * onDecodeResult skips camera results.
     */
    private ProgressDialog progressDialog;
    private AlertDialog alertDialog;
    private WebViewJsInterface jsBridge;
    private LocalStorage sessionStore;
    private CartJsInterface cartInterface;
    private LinearLayout allLayout;
    /**
     * Decode result held by decodeSucceeded when no CaptureActivityHandler exists yet, and sent
     * once one does.
     */
    private Result lastResult;

    private String brandId;
    private String scanMode;
    private String bizCode;
    private String tryOnUrl; //添加试穿记录
    private String appKey;
    //相册选取的图片路径
    private String photoPath;

    /**
     * Last decoded or typed code. It becomes the key and view tag in addNewSku, the text shown by
     * showRepertoryError and the key sent for QR login.
     */
    private String currentCode = "";

    /**
     * Read from the "ISOPENUNIQUECODE" extra; it switches the request code type to 5 and turns a
     * failed cart add into a duplicate-code toast.
     */
    private boolean uniqueCodeEnabled = false;   // 唯一码相关
    /**
     * Comma-separated codes from the "UNIQUECODES" extra; requestSkuByCode rejects any scan that
     * exactly matches one of them and also sends the list with the request.
     */
    private String uniqueCodes = ""; //已扫描的唯一码列表
    /**
     * Code last sent in multiScanCode mode; response category 5 passes it on only when the server
     * reports the code type "uniqueCode".
     */
    private String lastUniqueCode = ""; //最后一个唯一码缓存
    /**
     * Read from the "ABLE" extra, default true, and passed as-is to ApiRequests.scanCode.
     */
    private boolean ableFlag = true;
    /**
     * Items waiting for the cart button, keyed by scanned text (addNewSku) or standard code
     * (history rows); the same string tags the matching view.
     */
    private Map<String,CartItem> cartItemMap = new HashMap();
    /**
     * Try-on records, filled only in tryOnScan mode under the same key as cartItemMap, so one
     * delete removes both.
     */
    private Map<String,TryOnAtom> tryOnAtomMap = new HashMap();
    /**
     * Snapshot of cartItemMap values, rebuilt each time the cart button is pressed.
     */
    private List<CartItem> cartItemList = new ArrayList<CartItem>();

    //UPC
    private Dialog upcDialog;
    /**
     * Sku from the latest category 0 reply; addNewSku and buildPropertiesJson both read it, so it
     * must be set before addNewSku runs.
     */
    private GoodsSkuDto currentSku;
    private ListView upcListView;
    /**
     * From the "usingCode" extra, default 1; the value 2 means codes are looked up as UPC and the
     * pick-list dialog is built in onCreate.
     */
    private int usingCode ;
    /**
     * Created on each UPC reply (category 10) around the returned sku list and the shared
     * selectedSkus list.
     */
    private GoodsSkuAdapter skuAdapter;
    /**
     * Holds at most one sku, because the item click handler always clears before adding; created
     * in showUpcDialog, so it exists only in UPC mode.
     */
    private List<GoodsSkuDto> selectedSkus;
    //渠道类型 0=直购 | 1=销退
    private int fromType;

    /**
     * 选择分配类型后的回调
     */
    interface AssignTypeCallback {
        /** 确认后回调，assignType: 0=发起缺货调拨, 1=负库存收单 */
        void onAssignTypeChosen(int assignType);
        /** 取消操作时回调 */
        void onCancel();
    }

    /**
     * Receives what 200 / 300 messages from the album-decode thread in onActivityResult; it is
     * bound to the thread that constructs the activity.
     */
    private Handler messageHandler = new ParserHandler(this);

    /**
     * Static and holding only a weak reference, so queued messages do not keep the activity alive;
     * 200 shows the decoded text in a toast and 300 shows a failure toast.
     */
    static class ParserHandler extends Handler {
        private WeakReference<Activity> referenceActivity;//弱引用，避免持有Activity
        public ParserHandler(Activity activity) {
            referenceActivity = new WeakReference<Activity>(activity);//传入Activity
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    ToastUtils2.showCenterToast(referenceActivity.get(),"解析成功，结果为："+msg.obj);
                    break;
                case 300:
                    ToastUtils2.showCenterToast(referenceActivity.get(),"解析图片失败");
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Each handler built here parses a JSON reply from the "result" string of a what-999 message.
     */
    public MultiCaptureActivity() {
        new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 999:
                        final String result = msg.getData().getString("result");
                        // An empty or missing reply only dismisses the progress dialog and resumes
                        // scanning after 500 ms.
                        if (result == null || "".equals(result)) {
                            progressDialog.dismiss();
                            restartPreviewDelayed(500);
                        } else {
                            LogUtils.debug(TAG, "-->>result="+result);
                            ResultDto<GoodsSkuDto> resultObj = JsonUtil.getInstance().fromJson(
                                    result, new TypeToken<ResultDto<GoodsSkuDto>>() {}.getType());
                            progressDialog.dismiss();
                            //结果存在且为success
                            if (resultObj == null || !"success".equals(resultObj.getResultCode())) {
                                restartPreviewDelayed(500);
                                return;
                            }
                            // A success reply with no object is read as out of stock or off shelf,
                            // and scanning resumes.
                            if(resultObj.getResultObject() == null){
                                ToastUtils2.showCenterToast(MultiCaptureActivity.this,"无库存或已下架");
                                restartPreviewDelayed(500);
                                return;
                            }
                            currentSku = resultObj.getResultObject();
                            addNewSku();
                        }
                        break;
                }
            }
        };
        new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 999) {
                    final String result = msg.getData().getString("result");
                    if (result == null || "".equals(result)) {
                        progressDialog.dismiss();
                        ToastUtils2.showCenterToast(MultiCaptureActivity.this, "添加失败");
                    } else {
                        // The Boolean reply counts as success only when the result code is
                        // "success" and the object is true; success closes the screen through
                        // finishWithResult.
                        ResultDto<Boolean> resultBoolean = JsonUtil.getInstance().fromJson(
                                result, new TypeToken<ResultDto<Boolean>>() {}.getType());
                        progressDialog.dismiss();
                        //结果存在且为success
                        if (resultBoolean == null || !"success".equals(resultBoolean.getResultCode())
                                || !resultBoolean.getResultObject()) {
                            ToastUtils2.showCenterToast(MultiCaptureActivity.this, "添加失败");
                            return;
                        }
                        ToastUtils2.showCenterToast(MultiCaptureActivity.this, "添加成功");
                        finishWithResult();
                    }
                }
            }
        };
    }

    /**
     * 显示UPC扫码后的弹窗
     * */
    private void showUpcDialog(){

        // Builds the UPC pick-list bottom sheet without showing it; onSuccess3 category 10 fills
        // the list and shows it. The confirm button is hidden, leaving close, go-to-receipt and
        // continue-scan.
        View upcView = View.inflate(this, R.layout.dialog_upc_goods_list, null);
        upcView.findViewById(R.id.scan_btn_layout).setVisibility(View.VISIBLE);
        upcView.findViewById(R.id.btn_upc_confirm).setVisibility(View.GONE);
        upcListView = (ListView) upcView.findViewById(R.id.upc_goods_list);
        upcDialog = new Dialog(this, R.style.upcDialoge);
        upcDialog.setContentView(upcView);
        Window dialogWindow = upcDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same list object is later handed to GoodsSkuAdapter, so the adapter and the click
        // handlers see one selection.
        selectedSkus = new ArrayList<>();

        upcView.findViewById(R.id.btn_close).setOnClickListener(this);
        upcView.findViewById(R.id.btn_go_to_receipt).setOnClickListener(this);
        upcView.findViewById(R.id.btn_continue_scan).setOnClickListener(this);
        upcListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is read back from the list view, so this handler relies on category
                // 10 having set it before any row can be tapped.
                GoodsSkuDto sku = (GoodsSkuDto) ((GoodsSkuAdapter)upcListView.getAdapter()).getItem(position);
                //没有启用允许负库存
                if((Integer) PreferenceUtils.get(MultiCaptureActivity.this, "storage_acquirerType", 0) == 0){
                    // With acquirerType 0 (negative stock not enabled), a sku whose storage and
                    // alliance stock are both the string "0" cannot be picked, unless the channel
                    // is a sales return (fromType 1).
                    if("0".equals(sku.getStorageStock()) && "0".equals(sku.getAllianceStock())){
                        //销退不受限制
                        if(fromType != 1) return;
                    }
                }
                //再次点击已选商品则取消选择
                if(selectedSkus.size() != 0 && selectedSkus.get(0).getBrandSkuId() == sku.getBrandSkuId()){
                    // Selection is single: tapping the selected sku again empties the list, and
                    // tapping another sku replaces it.
                    selectedSkus.clear();
                } else {
                    selectedSkus.clear();
                    selectedSkus.add(sku);
                }
                skuAdapter.setSelectedSkus(selectedSkus);
                skuAdapter.notifyDataSetChanged();
            }
        });
        // Any way the sheet closes (close button, the end of addSkusToCart, back) clears the
        // selection and resumes scanning after 500 ms.
        upcDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                selectedSkus.clear();
                restartPreviewDelayed(500);
            }
        });
    }

    /** sku 加入购物车 */
    private void handleSkuAdd(String uniqueCode, GoodsSkuDto currentSku, int assignType) {
        // A true result closes the screen, so a single-sku scan ends the activity once added; a
        // false result with unique codes on is reported as a duplicate code.
        boolean isOk = CartItemHelper.addToCart(this, currentSku, uniqueCode, fromType, assignType);
        if(isOk){
            finish();
        }else if(uniqueCodeEnabled){
            ToastUtils2.showCenterToast(this, "该唯一码已在商品列表中存在");
        }
    }

    /** 纯 DB 保存 */
    private void saveCartItem(CartItem cartItem, CartItem orginItem) {
        // With a stored row, the new item takes that row's id before it is saved; without one,
        // CartItemHelper saves it under the channel type.
        if (orginItem != null) {
            cartItem.setId(orginItem.getId());
            LocalDbHelper.saveCartItem(this, cartItem);
        } else {
            CartItemHelper.saveCartItem(cartItem, this, fromType);
        }
    }

    private void showQrLoginDialog(){
        // The two text views route to onClick: cancel closes the screen, and confirm sends
        // currentCode to queryQrcodeKey under category 3.
        View confirm_dialog = LayoutInflater.from(this).inflate(R.layout.dialog_qrcode_login_confirm, null, false);
        TextView cancle = (TextView) confirm_dialog.findViewById(R.id.cancle);
        TextView confirm = (TextView) confirm_dialog.findViewById(R.id.confirm);
        cancle.setOnClickListener(this);
        confirm.setOnClickListener(this);
        DialogUtils.showCenterDialog(this, confirm_dialog,false);
    }

    /**
     * 更新历史记录视图
     * @param historys
     */
    private void loadScanHistory(List<ScanHistory> historys){
        // A null or empty list is ignored; each entry either raises an existing row or creates a
        // new item and row keyed by its standard code.
        LogUtils.debug("Mul","-->>scanHistory size=");
        if(historys != null && historys.size() > 0){
            LogUtils.debug("Mul","-->>scanHistory size="+ historys.size());
            for(ScanHistory history : historys){
                //如果商品重复，更新购物车和首页计数，否则添加新的记录
                if(cartItemMap.containsKey(history.getStandardCode())){
                    // A repeat adds one to the stored buyNum and to the row label, whatever buyNum
                    // the history entry carries; for example a stored "2" becomes "3". When buyNum
                    // is null the value stays 0.
                    CartItem cartItem = cartItemMap.get(history.getStandardCode());
                    String buyNum = cartItem.getBuyNum();
                    Integer ivalue = 0;
                    if(buyNum != null) {
                        ivalue = Integer.parseInt(buyNum) + 1;
                        cartItem.setBuyNum(String.valueOf(ivalue));
                    }
                    cartItemMap.put(history.getStandardCode(), cartItem);
                    RelativeLayout view          = (RelativeLayout)scrollLayout.findViewWithTag(history.getStandardCode());
                    TextView num = (TextView)view.findViewById(R.id.sku_text_num);
                    String textContent = (String)num.getText();
                    num.setText(String.valueOf(ivalue));
                }else{
                    //添加历史记录到scrollview 并更新cartItemMap
                    CartItem cartItem = new CartItem();
                    // New items copy the history fields and are marked valid "true", the same flag
                    // addNewSku sets.
                    cartItem.setBrandSkuId(history.getBrandSkuId().toString());
                    cartItem.setBrandSpuId(history.getBrandSpuId().toString());
                    cartItem.setBuyNum(history.getBuyNum());
                    cartItem.setComdName(history.getComdName());
                    cartItem.setDiscount(history.getDiscount());
                    cartItem.setDiscountPrice(history.getDiscountPrice());
                    cartItem.setMerchantCode(history.getMerchantCode());
                    cartItem.setPicUrl(history.getPicUrl());
                    cartItem.setSalePrice(history.getSalePrice().toString());
                    cartItem.setSuggestPrice(history.getSuggestPrice().toString());
                    cartItem.setProperties(history.getProperties());
                    cartItem.setValid("true");
                    cartItemMap.put(history.getStandardCode(), cartItem);
                    //绘制Scrollview视图
                    addScanHistoryView(history);
                }

            }
        }
    }

    /**
     * 扫描后把 currentSku 作为新商品加入列表
     */
    private void addNewSku(){
        //商品之前没有添加,更新cartItemList数组 并添加View
        LogUtils.debug("Capture","-->>266 addNew");
        // A freshly scanned item always starts at buy count 1; repeats are counted in
        // onCodeScanned instead.
        final CartItem cartItem = new CartItem();
        cartItem.setBrandSkuId(currentSku.getBrandSkuId().toString());
        cartItem.setBrandSpuId(currentSku.getBrandSpuId().toString());
        cartItem.setBuyNum("1");
        cartItem.setComdName(currentSku.getTitle());
        // Discount is the sale amount divided by the suggest amount, formatted by
        // StringUtils.formatDecimal.
        cartItem.setDiscount(StringUtils.formatDecimal( currentSku.getSalePrice().getAmount()/currentSku.getSuggestPrice().getAmount() ));
        cartItem.setDiscountPrice(String.valueOf(currentSku.getSalePrice().getAmount()));
        cartItem.setMerchantCode(currentSku.getSpuMerchantCode());
        cartItem.setSpuMerchantCode(currentSku.getSpuMerchantCode());
        cartItem.setPicUrl(currentSku.getMainPicUrl());
        cartItem.setSalePrice(String.valueOf(currentSku.getSalePrice().getAmount()));
        cartItem.setSuggestPrice(String.valueOf(currentSku.getSuggestPrice().getAmount()));
        cartItem.setSpuMerchantCode(currentSku.getSpuMerchantCode());
        // A blank properties string, which buildPropertiesJson returns when currentSku is null,
        // rejects the item with a toast, so nothing is stored, saved to history or drawn.
        if(!StringUtils.isBlank(buildPropertiesJson())){
            cartItem.setProperties(buildPropertiesJson());
            cartItem.setValid("true");

            // The key is the scanned text, the same value used as the view tag below. A repeat
            // scan and the delete icon therefore find the same entry.
            cartItemMap.put(currentCode, cartItem);
            //保存扫描记录
            LocalDbHelper.addScanHistory(cartItem, currentSku.getStandardCode(), this);

            //试穿扫码时，生成试穿记录
            if("tryOnScan".equals(scanMode)){
                // The try-on record takes the current time in milliseconds as its date, and brand,
                // staff and customer ids from session storage, each parsed into a Long.
                TryOnAtom tryonAtom = new TryOnAtom();
                tryonAtom.setTryOnDate(String.valueOf(System.currentTimeMillis()));
                tryonAtom.setBrandId(new Long(brandId));
                tryonAtom.setBrandSpuId(new Long(currentSku.getBrandSpuId()));
                tryonAtom.setStaffId(new Long(sessionStore.getItem("staffId")));
                tryonAtom.setStandardCode(currentSku.getStandardCode());
                tryonAtom.setCustomId(new Long(sessionStore.getItem("look_order_customId")));
                tryonAtom.setBrandSkuId(new Long(currentSku.getBrandSkuId()));
                tryOnAtomMap.put(currentCode, tryonAtom);
            }

            final CartSkuInfoView view = new CartSkuInfoView(this);
            view.setData(currentSku);
            view.setTag(currentCode);

            // In try-on mode every code can appear only once (repeats are rejected before lookup),
            // so the count and its icon are hidden.
            if("tryOnScan".equals(scanMode)) {
                TextView numText = (TextView)view.findViewById(R.id.sku_text_num);
                TextView numTextIcon = (TextView)view.findViewById(R.id.sku_text_num_icon);
                numText.setVisibility(View.GONE);
                numTextIcon.setVisibility(View.GONE);
            }

            scrollLayout.addView(view);

            TextView deleteIcon = (TextView)view.findViewById(R.id.sku_delete_icon);
            // Delete removes the row and its entries in both maps by tag; it does not touch the
            // scan history saved through LocalDbHelper.
            deleteIcon.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    scrollLayout.removeView(view);
                    cartItemMap.remove(view.getTag().toString());
                    tryOnAtomMap.remove(view.getTag().toString());
                }
            });

            // Scanning resumes after 500 ms; the manual entry dialog is closed if this item came
            // from a typed code and it is still open.
            restartPreviewDelayed(500L);
            if(codeDialog!=null && codeDialog.isShowing()){
                codeDialog.dismiss();
            }
        }else{
            ToastUtils2.showCenterToast(this, "此商品存在问题，请联系品牌管理员进行确认");
        }
    }

    /**
     * 添加所有选中商品（含调拨判断）
     */
    private void addSkusToCart(final AssignTypeCallback callback) {
        List<SpecValInfo> specValInfos = new ArrayList<>();
        for (GoodsSkuDto goodsSku : selectedSkus) {
            // The list is reused for every sku. It is serialized into selectedSpecJson before the
            // next clear, so each sku's JSON holds only its own spec values.
            specValInfos.clear();
            for (GoodsPropValueDto salePropValue : goodsSku.getSalePropValues()){
                specValInfos.addAll(salePropValue.getSpecValList());
            }
            String selectedSpecJson = JsonUtil.getInstance().toJson(specValInfos);
            // Both settings are read once per sku; acquirerType 0 and negativeStoreOrder 0 are the
            // defaults when unset.
            int acquirerType   = (Integer) PreferenceUtils.get(MultiCaptureActivity.this, "storage_acquirerType",  0);
            int negativeStorage = (Integer) PreferenceUtils.get(MultiCaptureActivity.this, "storage_negativeStoreOrder", 0);
            int storageStock = StringUtils.toInt(goodsSku.getStorageStock());
            int alliStock  = StringUtils.toInt(goodsSku.getAllianceStock());

            // Each selected sku is added with count "1" and no unique code; the stored row for the
            // same sku, if any, decides the merged count below.
            CartItem cartItem = CartItemHelper.buildCartItem(
                    goodsSku, selectedSpecJson, "1", "", fromType);
            CartItem originItem = LocalDbHelper.findCartItemBySku(
                    this, fromType, goodsSku.getBrandSkuId());

            // Without the acquirer setting, or for any channel other than direct purchase, the sku
            // is saved with assign type 0 and no stock checks.
            if (acquirerType == 0 || fromType != 0) {
                cartItem.setAssignType(0);
                saveCartItem(cartItem, originItem);
                callback.onAssignTypeChosen(0);
                continue;
            }

            // 相同商品累加数量
            int totalBuyNum = 1;
            // The new total is the stored count plus one. Example: stored 2, storage 2, alliance 3
            // gives total 3, which is above 2 and within 5, so the transfer dialog opens if no
            // earlier choice was made and negative orders are off.
            boolean hasChange = false;
            if (originItem != null) {
                totalBuyNum = Integer.valueOf(originItem.getBuyNum()) + 1;
                hasChange   = originItem.getHasChangeAssignType();
            }

            //调拨
            if (totalBuyNum > storageStock
                    && alliStock > 0
                    && totalBuyNum <= storageStock + alliStock
                    && !hasChange
                    && negativeStorage == 0) {
                // The sku is saved only when the user picks in the dialog, which then calls the
                // callback; the loop moves on without waiting.
                showTransferDialog(cartItem, originItem, goodsSku, callback);
                continue;
            }

            // Default assign type is 1, negative-stock receipt; an earlier dialog choice stored on
            // the row replaces it.
            int finalAssign = 1;
            if (hasChange) {
                finalAssign = originItem.getAssignType();
                // An earlier transfer choice that now exceeds store plus alliance stock needs the
                // user to agree to negative stock first.
                if (finalAssign == 0
                        && totalBuyNum > storageStock + alliStock) {
                    showNegativeStockDialog(cartItem, originItem, callback);
                    break; // 停止批量，等用户确认
                }
            }
            cartItem.setAssignType(finalAssign);
            saveCartItem(cartItem, originItem);
            callback.onAssignTypeChosen(finalAssign);
        }
        // Closing the sheet triggers its dismiss listener, which clears selectedSkus and restarts
        // the preview after 500 ms.
        upcDialog.dismiss();
    }

    /**
     * 添加历史记录视图到scrollview
     * @param history
     */
    private void addScanHistoryView(ScanHistory history){
        // Rebuilds a GoodsSkuDto from the history entry so CartSkuInfoView can draw it like a
        // freshly scanned sku.
        final CartSkuInfoView view = new CartSkuInfoView(this);
        final GoodsSkuDto sku = new GoodsSkuDto();
        sku.setBrandSkuId(history.getBrandSkuId());
        sku.setBrandSpuId(history.getBrandSpuId());
        sku.setMainPicUrl(history.getPicUrl());
        sku.setSalePrice(new MoneyInfo(StringUtils.toLong(history.getSalePrice())));
        // Properties are first read as a list of spec values wrapped in one GoodsPropValueDto; if
        // that throws, they are read as an object with color and size fields.
        try{
            List<GoodsPropValueDto> salePropValues = new ArrayList<>();
            List<SpecValInfo> specValInfos = JsonUtil.getInstance().parseList(history.getProperties(), SpecValInfo.class);
            GoodsPropValueDto goodsPropValue = new GoodsPropValueDto();
            goodsPropValue.setSpecValList(specValInfos);
            salePropValues.add(goodsPropValue);
            sku.setSalePropValues(salePropValues);
        }catch(Exception ex){
            //解析失败时按颜色/尺码格式解析
            CartItemProperty properties = JsonUtil.getInstance().parseObject(history.getProperties(), CartItemProperty.class);
            if(properties != null){
                sku.setColorName(properties.color);
                sku.setSizeName(properties.size);
            }

        }
        sku.setMerchantCode(history.getMerchantCode());
        sku.setStandardCode(history.getStandardCode());
        sku.setSuggestPrice(new MoneyInfo(StringUtils.toLong(history.getSuggestPrice())));
        sku.setTitle(history.getComdName());
        view.setData(sku);

        // Tagged with the standard code, the same key loadScanHistory uses in cartItemMap, so its
        // repeat branch can find this row.
        view.setTag(sku.getStandardCode().toString());
        scrollLayout.addView(view);

        TextView deleteIcon = (TextView)view.findViewById(R.id.sku_delete_icon);
        // History rows never get try-on records, so only the cartItemMap entry is removed.
        deleteIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                scrollLayout.removeView(view);
                cartItemMap.remove(view.getTag().toString());
            }
        });
    }

    private void showViewfinder() {
        viewfinderView.setVisibility(View.VISIBLE);
    }

    /**
     * 试穿扫码提交试穿记录
     * @param tryOnJson
     */
    private void submitTryOn(String tryOnJson){
        // Category 1 routes the reply to onSuccess3 case 1, which closes the screen through
        // finishWithResult on a true "success" reply; tryOnUrl is set only in try-on mode.
        PostRequest request = RequestFactory.newPostRequest(this, tryOnUrl, 1);
        request.addParam("tryonJson", tryOnJson); //试穿记录
        request.setShowLoading(true);
        request.execute(this, appKey);
    }

    private void showNegativeStockDialog(final CartItem cartItem, final CartItem originItem,
                                         final AssignTypeCallback callback) {
        // The positive button carries the cancel label and calls onCancel; the negative button
        // saves the item with assign type 1 (negative stock).
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("库存已达最大数量，是否进行负库存收单");
        dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callback.onCancel();
            }
        });
        dialog.setNegativeButton("负库存收", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cartItem.setAssignType(1);
                saveCartItem(cartItem, originItem);
                dialog.dismiss();
                callback.onAssignTypeChosen(1);
            }
        });

        dialog.show();
    }

    /**
     * Both choices save the item and store hasChangeAssignType for the sku, so later adds skip
     * this dialog and reuse the stored assign type.
     */
    private void showTransferDialog(final CartItem cartItem, final CartItem originItem,
                                    final GoodsSkuDto sku, final AssignTypeCallback callback) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("当前SKU本店无货，联盟有货");
        dialog.setPositiveButton("发起缺货调拨", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cartItem.setAssignType(0);
                saveCartItem(cartItem, originItem);
                LocalDbHelper.setHasChangeAssignType(MultiCaptureActivity.this, fromType, sku.getBrandSkuId(), true);
                dialog.dismiss();
                callback.onAssignTypeChosen(0);
            }
        });

        dialog.setNegativeButton("负库存收", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cartItem.setAssignType(1);
                saveCartItem(cartItem, originItem);
                LocalDbHelper.setHasChangeAssignType(MultiCaptureActivity.this, fromType, sku.getBrandSkuId(), true);
                dialog.dismiss();
                callback.onAssignTypeChosen(1);
            }
        });
        dialog.show();
    }

    /**
     * Unique-code variant: agreeing calls handleSkuAdd with assign type 1; cancel only closes the
     * dialog.
     */
    private void showNegativeStockDialogForCode(final String uniqueCode, final GoodsSkuDto currentSku) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("库存已达最大数量，是否进行负库存收单");
        dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("负库存收", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handleSkuAdd(uniqueCode, currentSku, 1);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The cart add runs before the sku's hasChangeAssignType flag is stored, for either choice.
     */
    private void showTransferDialogForCode(final String uniqueCode, final GoodsSkuDto currentSku) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("当前SKU本店无货，联盟有货");
        dialog.setPositiveButton("发起缺货调拨", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handleSkuAdd(uniqueCode, currentSku, 0);
                LocalDbHelper.setHasChangeAssignType(MultiCaptureActivity.this, fromType, currentSku.getBrandSkuId(), true);
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("负库存收", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handleSkuAdd(uniqueCode, currentSku, 1);
                LocalDbHelper.setHasChangeAssignType(MultiCaptureActivity.this, fromType, currentSku.getBrandSkuId(), true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showRepertoryError() {
        // Shows the code that had no stock record; its try-again view goes to onClick, which
        // closes the dialog and restarts the preview at once.
        View reper_dialog = LayoutInflater.from(this).inflate(R.layout.dialog_repertory_error, null, false);
        TextView txt_error_code = (TextView) reper_dialog.findViewById(R.id.txt_error_code);
        TextView txt_try_again = (TextView) reper_dialog.findViewById(R.id.txt_try_again);
        txt_error_code.setText(currentCode);
        txt_try_again.setOnClickListener(this);
        DialogUtils.showCenterDialog(this, reper_dialog,false);
    }

    /**
     * Receives messages from the WebView bridge built in onCreate: 3 opens a page, 4 opens product
     * detail, 5 closes this screen, 9 shows a status toast and 16 opens the cart.
     */
    @SuppressLint("HandlerLeak")
    Handler webHandler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 3:
                    final String pageUrl = msg.getData().getString("url");
                    Intent pageIntent = new Intent();
                    pageIntent.putExtra("url", pageUrl);
                    pageIntent.setClass(MultiCaptureActivity.this, NormalActivity.class);
                    MultiCaptureActivity.this.startActivity(pageIntent);
                    MultiCaptureActivity.this.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    break;
                case 4:
                    final String url = msg.getData().getString("url");
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    intent.setClass(MultiCaptureActivity.this, ProDetailActivity.class);
                    MultiCaptureActivity.this.startActivity(intent);
                    MultiCaptureActivity.this.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    break;
                case 5:
                    MultiCaptureActivity.this.finish();
                    MultiCaptureActivity.this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    break;
                case 9:
                    String description = msg.getData().getString("status");
                    ToastUtils2.showCenterToast(MultiCaptureActivity.this, description);
                    break;
                case 12:
                    String message = msg.getData().getString("data");
                    break;

                //购物车
                case 16:
                    // The cart is opened only while the application has a main activity.
                    if(app.getMainActivity() == null) return;
                    Intent cartIntent = new Intent();
                    cartIntent.setClass(MultiCaptureActivity.this, ShopCartActivity.class);
                    MultiCaptureActivity.this.startActivity(cartIntent);
                    MultiCaptureActivity.this.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    break;
            }
        }
    };

    /**
     * 显示扫码界面上的视图
     */
    public void showViews(){
        // Each view is null-checked because this can run before the views are found; it reverses
        // hideViews after the manual entry dialog closes.
        if(scrollLayout != null){
            scrollLayout.setVisibility(View.VISIBLE);
        }
        if(infoView != null){
            infoView.setVisibility(View.VISIBLE);
        }
        if(shopCartButton != null){
            shopCartButton.setVisibility(View.VISIBLE);
        }

        if(viewfinderView != null){
            viewfinderView.setVisibility(View.VISIBLE);
            // drawViewfinder clears the previous result bitmap from the viewfinder.
            drawViewfinder();
        }
    }



    /**
     * 隐藏扫码界面上的视图
     */
    public void hideViews(){
        // Hides the result areas and viewfinder while the manual entry dialog is showing.
        if(scrollLayout != null){
            scrollLayout.setVisibility(View.GONE);
        }
        if(infoView != null){
            infoView.setVisibility(View.GONE);
        }
        if(shopCartButton != null){
            shopCartButton.setVisibility(View.GONE);
        }

        if(viewfinderView != null){
            viewfinderView.setVisibility(View.GONE);
        }
    }

    @Override
    public String getPageName() {
        // Page name reported to the base class.
        return "收单扫码";
    }



    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        //扫码时保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The layout must be set before any findViewById below.
        setContentView(R.layout.multi_capture);
        scrollLayout    = (LinearLayout)this.findViewById(R.id.capture_scroll_layout);
        allLayout       = (LinearLayout)this.findViewById(R.id.capture_all_layout);
        scanMode        = getIntent().getStringExtra("key");


        // The hidden WebView hosts the JavaScript bridge, local storage and cart interface; its
        // storage object also supplies brandId, appkey and staff ids to later code.
        WebView contentWV = (WebView) findViewById(R.id.scanWebView);
        jsBridge = new WebViewJsInterface(this, contentWV, webHandler);
        sessionStore = new LocalStorage(this);

        //添加js对象
        cartInterface = new CartJsInterface(this);
        WebViewConfigurator.setupWebView(contentWV, jsBridge, sessionStore, cartInterface, this);

        // A blank page is loaded from the configured base URL to host the interfaces.
        contentWV.loadUrl( AppConfig.baseUrl + "blank/index.html" );

        // Try-on mode relabels the cart button as done and sets the try-on title.
        if("tryOnScan".equals(scanMode)){
            Button shopCartButton = (Button)allLayout.findViewById(R.id.multicapture_shopcart);
            shopCartButton.setText("完成");
            TextView multiCaptureTitle = (TextView)findViewById(R.id.multi_capture_title);
            multiCaptureTitle.setText("添加试穿记录");
        }
        // Channel from "FROMTYPE": 0 is direct purchase and 1 is sales return, as the field
        // comment states.
        fromType               = getIntent().getIntExtra("FROMTYPE", 0);
        uniqueCodeEnabled      = getIntent().getBooleanExtra("ISOPENUNIQUECODE", false);
        uniqueCodes            = getIntent().getStringExtra("UNIQUECODES");
        ableFlag               = getIntent().getBooleanExtra("ABLE", true);
        usingCode               = getIntent().getIntExtra("usingCode",1);
        findViewById(R.id.txt_using_upc).setVisibility(View.GONE);
        // UPC mode builds the pick-list sheet here so selectedSkus and upcListView exist before
        // any UPC reply arrives.
        if(usingCode == 2){
            findViewById(R.id.txt_using_upc).setVisibility(View.VISIBLE);
            showUpcDialog();
        }
        app = (DJApplication) getApplication();
        // Registered in the application's activity stack and removed again in onDestroy.
        DJApplication.activityStack.add(this);

        hasSurface = false;
        sessionHelper = new CaptureSessionHelper(this);
        beepManager = new BeepManager(this);
        ambientLightManager = new AmbientLightManager(this);
        // sessionStore is created above, so these reads must stay after it.
        brandId       = sessionStore.getItem("brandId");
        appKey        = sessionStore.getItem("appkey");

        // Only try-on mode gets a submit URL; the sku detail path is kept for every mode.
        if("tryOnScan".equals(scanMode)) {
            tryOnUrl = ApiUrls.addTryOnRecordPath;        //添加试穿记录
        }
        bizCode = ApiUrls.skuDetailPath;

        View backImg = findViewById(R.id.capture_return);
        backImg.setOnClickListener(this);

        CheckBox flightBtn = (CheckBox) findViewById(R.id.multicapture_flight_btn);
        flightBtn.setOnCheckedChangeListener(this);

        infoView = findViewById(R.id.multicapture_info_view);
        View codeBtn = findViewById(R.id.multicapture_code_btn);
        codeBtn.setOnClickListener(this);
        shopCartButton = findViewById(R.id.multicapture_shopcart);
        shopCartButton.setOnClickListener(this);

        //扫码记录
        View historyButton = findViewById(R.id.capture_scan_record);
        historyButton.setOnClickListener(this);

        //载入已有的扫码记录
        List<ScanHistory> historys = getIntent().getParcelableArrayListExtra("scanHistory");
        // Items passed in through the "scanHistory" extra are drawn before scanning starts; a
        // missing extra gives null, which loadScanHistory ignores.
        loadScanHistory(historys);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫码记录返回
        if (requestCode == 101 && resultCode == 11) {
            // Request code 101 is the history screen started from the history button, which
            // answers with result code 11.
            List<ScanHistory> historys = data.getParcelableArrayListExtra("scanHistory");
            loadScanHistory(historys);
            return;
        }
        //相册选取图片后解析
        if (resultCode == RESULT_OK && requestCode == 100) {
            // Request code 100 is an album pick; the "_data" column of the chosen item is read as
            // the image file path.
            Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
            if (cursor.moveToFirst()) {
                photoPath = cursor.getString(cursor.getColumnIndex("_data"));
            }
            cursor.close();
            final ProgressDialog scanDialog = new ProgressDialog(this);
            scanDialog.setMessage("正在扫描...");
            scanDialog.setCancelable(false);
            scanDialog.show();
            // Decoding runs off the main thread; the outcome goes to messageHandler and only shows
            // a toast, so the decoded code is not added to the list.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = BitmapFileLoader.loadBitmap(photoPath);
                    Result result = new BitmapQrDecoder(MultiCaptureActivity.this).decode(bitmap);
                    if (result != null) {
                        Message message = messageHandler.obtainMessage();
                        message.what = 200;
                        message.obj = ResultParser.parseResult(result).toString();
                        messageHandler.sendMessage(message);
                    } else {
                        Message message = messageHandler.obtainMessage();
                        message.what = 300;
                        messageHandler.sendMessage(message);
                    }
                    scanDialog.dismiss();
                }
            }).start();
        }
    }

    @Override
    protected void onDestroy() {
        // Turns the torch off before shutdown, then stops the session helper and leaves the
        // activity stack.
        if (cameraManager != null) {
            cameraManager.setTorch(false);
        }

        sessionHelper.shutdown();
        DJApplication.activityStack.remove(this);
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View v, boolean gainFocus){
        // Only the manual entry field matters here: when it loses focus, the soft keyboard is
        // hidden using the dialog view's window token.
        if(v.getId() == hintEditText.getId()){
            if(!gainFocus){
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(dialogView.getWindowToken(), 0);

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                // Handle these events so they don't launch the Camera app
                return true;
            // 音量键缩放
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Returning true consumes the volume keys, so they zoom the camera instead of
                // changing volume.
                cameraManager.zoomOut();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                cameraManager.zoomIn();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    protected void onPause() {
        // The decode handler is stopped and cleared before the camera driver is closed, so no
        // decode runs against a closed camera.
        CaptureActivityHandler handler = this.captureHandler;
        if (handler != null) {
            handler.quitSynchronously();
            this.captureHandler = null;
        }

        this.sessionHelper.onPause();
        ambientLightManager.stop();
        beepManager.close();
        cameraManager.closeDriver();

        // onResume adds the surface callback again when the surface is missing, so removing it
        // here keeps one registration per resume.
        if (!hasSurface) {
            ((SurfaceView) findViewById(R.id.multicapture_preview_view)).getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 1 is the camera request from initCamera; a denial closes the screen,
            // since nothing can be scanned.
            case 1:
                //相机权限申请结果
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    restartPreviewDelayed(0);
                } else {
                    finish();
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A new camera manager on each resume, bound to the viewfinder, with the torch off and no
        // decode handler until initCamera creates one.
        cameraManager = new CameraManager(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.multicapture_viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);
        cameraManager.setTorch(false);
        captureHandler = null;

        SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.multicapture_preview_view)).getHolder();
        //resume之前surface还在，直接初始化相机
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // The surface callback calls initCamera once the surface exists. hasSurface prevents
            // a second init in surfaceCreated.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            surfaceHolder.addCallback(this);
        }

        // Beep preferences are reloaded and the light manager is given the new camera manager on
        // each resume.
        beepManager.updatePrefs();
        ambientLightManager.start(cameraManager);
        this.sessionHelper.onResume();

        ScanSource source = ScanSource.NONE;
        decodeFormats = null;
        // characterSet and decodeFormats are read when initCamera creates the
        // CaptureActivityHandler. A value set after that call does not reach the handler of this
        // resume.
        characterSet = "UTF-8";

    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // API 23以上获取相机需要动态获取权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 matches onRequestPermissionsResult; the camera is not opened until
            // permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            return;
        }

        // A null holder, which surfaceCreated can pass after logging, ends in this exception.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A second open, for example from a late surface callback after onResume already opened
        // the camera, is logged and ignored.
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // The handler is created only once per resume, with the decode settings chosen in
            // onResume.
            if (captureHandler == null) {
                captureHandler = new CaptureActivityHandler(this, decodeFormats,
                        decodeHints, characterSet, cameraManager);
            }
            // Passing nulls sends any result cached in lastResult before the handler existed.
            decodeSucceeded(null, null);
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            showCameraError();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            showCameraError();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The flag stops a second initCamera if the camera was already opened on this surface.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for surfaceCreated instead of opening the camera on a
        // dead surface.
        hasSurface = false;
    }

    @Override
    public ViewfinderView getViewfinderView() {
        // Returns the viewfinder found in onResume.
        return viewfinderView;
    }

    @Override
    public CameraManager getCaptureManager() {
        // Returns the camera manager of the current resume; it is null before the first onResume.
        return cameraManager;
    }

    @Override
    public Handler getScanHandler() {
        // Returns null while paused or before the camera opens.
        return captureHandler;
    }

    /**
     * 把缓存的解码结果交给 CaptureActivityHandler 处理
     */
    private void decodeSucceeded(Bitmap barcode, Result result) {
        // Without a handler the result is only cached, and a null result clears the cache. With
        // one, a new result wins over the cached one, is sent as decode_succeeded, and the cache
        // is cleared. Example: a result cached before the camera opened is sent when initCamera
        // calls this with nulls.
        CaptureActivityHandler handler = captureHandler;
        if (handler == null) {
            lastResult = result;
        } else {
            if (result != null) {
                lastResult = result;
            }
            if (lastResult != null) {
                Message message = Message.obtain(handler, R.id.decode_succeeded, lastResult);
                handler.sendMessage(message);
            }
            lastResult = null;
        }
    }

    private void showCameraError() {
        // Both OK and cancel go through FinishListener, so the camera error always closes the
        // screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.msg_camera_framework_bug));
        builder.setPositiveButton(R.string.button_ok, new FinishListener(this));
        builder.setOnCancelListener(new FinishListener(this));
        builder.show();
    }

    /**
     * 创建properties JSON
     */
    private String buildPropertiesJson(){
        // Returns "" when currentSku is null, which makes addNewSku reject the item.
        String result = "";
        if(currentSku != null){
            // Spec values are joined as id_name_valueId_valueName strings so the set drops exact
            // duplicates and keeps first-seen order. Example: "3_Color_7_Red" seen twice in two
            // property groups yields one entry.
            LinkedHashSet<String> specKeys = new LinkedHashSet<String>();
            List<GoodsPropValueDto> salePropValues = currentSku.getSalePropValues();
            for (GoodsPropValueDto salePropValue : salePropValues){
                // Property groups with no spec values are skipped.
                if(salePropValue.getSpecValList() == null || salePropValue.getSpecValList().size() == 0) continue;
                for(SpecValInfo specValInfo : salePropValue.getSpecValList()){
                    specKeys.add(
                            specValInfo.getSpecId() + "_" +
                                    specValInfo.getSpecName() + "_" +
                                    specValInfo.getSpecValId() + "_" +
                                    specValInfo.getSpecValName());
                }
            }
            List<SpecValInfo> specValInfos = new ArrayList<SpecValInfo>();
            for(String key : specKeys){
                SpecValInfo specValInfo = new SpecValInfo();
                // The joined key is split on "_" back into its four fields to rebuild one
                // SpecValInfo per distinct value.
                String[] specAttrs = key.split("_");
                specValInfo.setSpecId(specAttrs[0]);
                specValInfo.setSpecName(specAttrs[1]);
                specValInfo.setSpecValId(specAttrs[2]);
                specValInfo.setSpecValName(specAttrs[3]);
                specValInfos.add(specValInfo);
            }
            result = JsonUtil.getInstance().toJson(specValInfos);
        }
        return result;
    }

    /**
     * 根据条码请求商品信息
     */
    private void requestSkuByCode(String brandId, String bizCode, String key, String code){

        // Blank codes are dropped without a request, so nothing resumes the preview from here.
        if(StringUtils.isBlank(code)) return;
        // UPC mode sends the code as a UPC and expects the reply under category 10.
        if(usingCode == 2) {
            ApiRequests.scanCodeByUpc(this,code,10,this);
        }else {

            String storageId = sessionStore.getItem("storageId");
            int acquirer = 0;
            String appkey = sessionStore.getItem("appkey");
            int codeType = 1;
            // The acquirer sent to the server is 0 for direct purchase and 2 for sales return;
            // other channel values keep 0.
            if (fromType == 0) {
                acquirer = 0;
            } else if (fromType == 1) {
                acquirer = 2;
            }

            // Code type is 1 by default and 5 when unique codes are enabled.
            if (uniqueCodeEnabled) {
                codeType = 5;
            }

            // scanMode comes from the "key" extra; the scan history's scanner sends none.
            if ("multiScanCode".equals(scanMode)) {
                lastUniqueCode = code;
                //这里需要检查唯一码 是否存在
                if (!StringUtils.isBlank(uniqueCodes)) {
                    // The known-codes list is split on commas and matched exactly; for example,
                    // with "A1,B2", scanning "B2" shows a toast and resumes scanning without a
                    // request.
                    String[] strs = uniqueCodes.split(",");
                    ArrayList<String> list = new ArrayList<>(Arrays.asList(strs));
                    int index = list.indexOf(code);
                    if (index != -1) {
                        ToastUtils2.showCenterToast(this, "唯一码已存在列表中");
                        restartPreviewDelayed(500);
                        return;
                    }
                }
                // Multi-scan lookups come back as category 5.
                ApiRequests.scanCode(this, code, ableFlag, codeType, uniqueCodes, acquirer,
                        5, this);
            } else {
                // Any other mode queries the store's stock for the code and answers under category
                // 0.
                ApiRequests.queryStorageCode(this, storageId, brandId, code, appkey, 0, this);
            }
        }
    }

    /**
     * 网络请求结果处理
     */
    @Override
    public void onSuccess3(int category, Response response) {
        // Categories: 0 stock lookup, 1 try-on submission, 3 QR login, 5 multi-scan lookup, 10 UPC
        // lookup.
        super.onSuccess3(category, response);
        String uniqueCode = "";
        switch (category){
            //获取商品信息，并添加到列表
            case 0:
                // An empty reply just resumes scanning.
                if("".equals(response.get().toString())){
                    if(progressDialog != null)
                        progressDialog.dismiss();
                    restartPreviewDelayed(500);
                } else {
                    LogUtils.debug(TAG, "-->>result=" + response);
                    ResultDto<GoodsSkuDto> resultObj = JsonUtil.getInstance().fromJson(
                            response.get().toString(), new TypeToken<ResultDto<GoodsSkuDto>>() {}.getType());
                    if(progressDialog != null)
                        progressDialog.dismiss();
                    // A reply without an object opens the stock error dialog for currentCode, and
                    // scanning stays paused until its try-again button.
                    if (resultObj.getResultObject() == null) {
                        showRepertoryError();
                        return;
                    }
                    //商品已卖完
                    if( resultObj.getResultObject().getAllianceStock() == null
                            && resultObj.getResultObject().getStorageStock() == null){
                        // Both stock fields null is read as sold out.
                        ToastUtils2.showCenterToast(this,"商品已经被卖完了!");
                        restartPreviewDelayed(500L);
                        return;
                    }
                    // The sku becomes currentSku so addNewSku can build the item from it.
                    currentSku = resultObj.getResultObject();
                    addNewSku();
                }
                break;
            case 1:
                // Try-on submission reply; only a "success" code with a true object counts as
                // added.
                if("".equals(response.get())){
                    if(progressDialog != null)
                        progressDialog.dismiss();
                    ToastUtils2.showCenterToast(MultiCaptureActivity.this,"添加失败");
                } else {
                    ResultDto<Boolean> resultBoolean = JsonUtil.getInstance().fromJson(
                            response.get().toString(), new TypeToken<ResultDto<Boolean>>() {}.getType());
                    if(progressDialog != null)
                        progressDialog.dismiss();
                    //结果存在且为success
                    if (resultBoolean == null || !"success".equals(resultBoolean.getResultCode())
                            || !resultBoolean.getResultObject()) {
                        ToastUtils2.showCenterToast(MultiCaptureActivity.this, "添加失败");
                        return;
                    }
                    ToastUtils2.showCenterToast(MultiCaptureActivity.this,"添加成功");
                    // Success leaves with result code 614 and the scan mode.
                    finishWithResult();
                }
                break;
            //二维码登录
            case 3:
                // QR login success closes the scanner.
                ToastUtils2.showCenterToast(this,"登录成功");
                finish();
                break;
            case 10:
                ResultDto<GoodsSpuViewDto> upcCodeResult = JsonUtil.getInstance().fromJson(
                        response.get().toString(),new TypeToken<ResultDto<GoodsSpuViewDto>>() {}.getType());
                // A UPC with no object or no bound skus shows a toast and resumes scanning.
                if(upcCodeResult.getResultObject() == null || upcCodeResult.getResultObject().getGoodsSkuList() == null
                        || upcCodeResult.getResultObject().getGoodsSkuList().size() == 0){
                    ToastUtils2.showCenterToast(this,"无此UPC码或该UPC码未绑定商品");
                    restartPreviewDelayed(500);
                    return;
                }
                // The adapter shares selectedSkus with the sheet's click handlers; showing the
                // sheet waits for a pick.
                skuAdapter = new  GoodsSkuAdapter(upcCodeResult.getResultObject().getGoodsSkuList(),this, selectedSkus, fromType);
                upcListView.setAdapter(skuAdapter);
                upcDialog.show();
                break;
            case 5:
                // An empty reply resumes scanning after 500 ms.
                if ("".equals(response.get().toString())) {
                    if(progressDialog != null)
                        progressDialog.dismiss();
                    restartPreviewDelayed(500L);
                } else {
                    ResultDto<GoodsSpuViewDto> resultObj = JsonUtil.getInstance().fromJson(
                            (String) response.get(), new TypeToken<ResultDto<GoodsSpuViewDto>>() {}.getType());
                    // A reply with no sku list is reported as a missing product.
                    if (resultObj.getResultObject() == null || ListUtils.isEmpty(resultObj.getResultObject().getGoodsSkuList())) {
                        ToastUtils2.showCenterToast(this, "该商品不存在");
                        restartPreviewDelayed(500);
                        return;
                    }
                    // The unique code travels with the add only when the server says the scanned
                    // code was a unique code; otherwise it stays "".
                    if(resultObj.getResultObject().getCodeType().equals("uniqueCode"))
                        uniqueCode = lastUniqueCode;

                    // One sku is added directly, taking the spu's main picture when the sku has
                    // none.
                    if (resultObj.getResultObject().getGoodsSkuList().size() == 1) {
                        GoodsSkuDto skuDto = resultObj.getResultObject().getGoodsSkuList().get(0);
                        if (skuDto.getMainPicUrl() == null) {
                            skuDto.setMainPicUrl(resultObj.getResultObject().getGoodsSpu().getMainPicUrl());
                        }
                        checkStockAndAdd(uniqueCode, skuDto);
                    } else {
                        //弹窗选择sku
                        GoodsChannelDialog dialog = GoodsChannelDialog.getInstance();
                        // Several skus open the channel dialog in page type 3 for the current
                        // channel, with the unique code as its source tag.
                        dialog.setPageType(3);
                        dialog.setCartItem(null);
                        dialog.setSelectedSpecJson(null);
                        dialog.setChannelType(fromType);
                        dialog.setSourceTag(uniqueCode);
                        dialog.show(this, resultObj.getResultObject());
                    }
                }
                break;
        }
    }

    @Override
    public void onResponseCode(int category, Response response) {
        super.onResponseCode(category, response);
        switch (category){
            //二维码登录
            case 3:
                // QR login failure also closes the scanner.
                ToastUtils2.showCenterToast(this,"登录失败");
                finish();
                break;
        }
    }

    /**
     * 校验库存并加入购物车
     */
    private void checkStockAndAdd(final String uniqueCode, final GoodsSkuDto currentSku) {
        // Both settings default to 0 when unset.
        int acquirerType   = (Integer) PreferenceUtils.get(this, "storage_acquirerType", 0);
        int negativeStorage = (Integer) PreferenceUtils.get(this, "storage_negativeStoreOrder", 0);
        int storageStock = StringUtils.toInt(currentSku.getStorageStock());
        // Alliance stock here has the store's own stock subtracted; for example alliance 5 and
        // storage 2 leave 3.
        int alliStock  = StringUtils.toInt(currentSku.getAllianceStock()) - storageStock;

        // Without the acquirer setting, any positive stock adds with assign type 0; none at all
        // shows a toast and resumes scanning.
        if (acquirerType == 0) {
            if (storageStock > 0 || alliStock > 0) {
                handleSkuAdd(uniqueCode, currentSku, 0);
            } else {
                ToastUtils2.showCenterToast(this, "商品无库存");
                restartPreviewDelayed(500);
            }
            return;
        }
        // A refund takes no stock, so it is added with assign type 0.
        if (fromType != 0) {
            handleSkuAdd(uniqueCode, currentSku, 0);
            return;
        }

        // The stored row for this sku in this channel supplies the running count and any earlier
        // assign choice.
        CartItem cartItem = LocalDbHelper.findCartItemBySku(this, fromType, currentSku.getBrandSkuId());
        int totalBuyNum = 1;
        boolean hasChange = false;
        if(cartItem != null){
            totalBuyNum = Integer.valueOf(cartItem.getBuyNum()) + 1;
            hasChange = cartItem.getHasChangeAssignType();
        }

        // Within store stock the stored assign type is kept, or 0 for a new sku. Example: stored 1
        // and storage 3 gives total 2, added here.
        if(totalBuyNum <= storageStock){
            int assignStock =  cartItem == null ? 0 : cartItem.getAssignType();
            handleSkuAdd(uniqueCode, currentSku,assignStock);
        }else if(totalBuyNum>storageStock && alliStock>0 && totalBuyNum<=storageStock + alliStock && !hasChange && negativeStorage==0){
            //本店不可用，联盟可用
            //之前没有切换过，并且购买数量大于了库存
            showTransferDialogForCode(uniqueCode, currentSku);
        }else{
            // Example: stored 4, storage 2, adjusted alliance 3 gives total 5, which takes the
            // transfer dialog when no earlier choice exists and negative orders are off; total 6
            // falls through to this branch with assign type 1.
            int finalAssign = 1;

            if(hasChange){
                finalAssign = cartItem.getAssignType();
                // An earlier transfer choice that now exceeds store plus alliance stock asks for
                // negative stock first.
                if(finalAssign == 0){
                    if(totalBuyNum > (storageStock + alliStock)){
                        showNegativeStockDialogForCode(uniqueCode, currentSku);
                        return;
                    }
                }
            }
            handleSkuAdd(uniqueCode, currentSku, finalAssign);
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            // Continue-scan needs a selection; either outcome of addSkusToCart resumes scanning
            // after 500 ms.
            case R.id.btn_continue_scan:
                if(selectedSkus.size() == 0){
                    ToastUtils2.showCenterToast(this,"请选择商品");
                    break;
                }
                addSkusToCart(new AssignTypeCallback() {
                    @Override public void onAssignTypeChosen(int assignType) {
                        restartPreviewDelayed(500);
                    }
                    @Override public void onCancel() {
                        restartPreviewDelayed(500);
                    }
                });
                break;
            // Go-to-receipt closes the screen once an assign type is chosen; cancelling a dialog
            // leaves the screen open.
            case R.id.btn_go_to_receipt:
                if(selectedSkus.size() == 0){
                    ToastUtils2.showCenterToast(this,"请选择商品");
                    break;
                }
                addSkusToCart(new AssignTypeCallback() {
                    @Override public void onAssignTypeChosen(int assignType) {
                        finish();
                    }
                    @Override public void onCancel() {}
                });
                break;
            case R.id.btn_close:
                upcDialog.dismiss();
                break;
            //二维码登录
            case R.id.cancle:
                // Declining QR login closes the scanner.
                DialogUtils.dismissDialog();
                finish();
                break;
            case R.id.confirm:
                DialogUtils.dismissDialog();
                // Confirming sends the scanned login code; the reply arrives as category 3.
                ApiRequests.queryQrcodeKey(this, currentCode, 3,this);
                break;
            case R.id.txt_try_again:
                DialogUtils.dismissDialog();
                restartPreviewDelayed(0);
                break;
            case R.id.multicapture_code_btn:
                // A new entry dialog is built on each tap; back restores the hidden views, and
                // touches outside do not close it.
                codeDialog = new CodeInputDialog(this, R.style.dialog);
                codeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            showViews();
                        }
                        return false;
                    }
                });
                codeDialog.setCanceledOnTouchOutside(false);
                LayoutInflater inflater = LayoutInflater.from(this);
                // The custom layout becomes the window content after show(), and the field and
                // buttons are looked up from the dialog window after that.
                dialogView = inflater.inflate(R.layout.alert_dialog, null);
                dialogView.findFocus();
                // 关闭其他结果提示区域
                hideViews();
                codeDialog.show();
                codeDialog.getWindow().setContentView(dialogView);
                hintEditText = (EditText) codeDialog.getWindow().findViewById(R.id.hint_edit);
                hintEditText.onWindowFocusChanged(true);
                // The focus listener hides the keyboard when the field loses focus.
                hintEditText.setOnFocusChangeListener(this);
                InputMethodUtils.showSoftInput(hintEditText, this);
                Button sureBtn = (Button) codeDialog.getWindow().findViewById(R.id.hint_sure_btn);
                Button cancelBtn = (Button) codeDialog.getWindow().findViewById(R.id.hint_cancel_btn);
                sureBtn.setOnClickListener(this);
                cancelBtn.setOnClickListener(this);

                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                InputMethodManager m = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                m.showSoftInput(dialogView, 0);
                break;
            case R.id.hint_sure_btn:
                // 恢复扫码界面
                if(codeDialog!=null){
                    if(hintEditText!=null){
                        InputMethodUtils.hideSoftInput(hintEditText, this);
                    }
                    showViews();
                    codeDialog.cancel();
                }
                // The typed text becomes currentCode, so addNewSku keys the item and row with it
                // just as with a camera scan.
                String code = hintEditText.getText().toString();
                currentCode = code;
                //判断是否存在
                RelativeLayout view = (RelativeLayout) scrollLayout.findViewWithTag(code);
                // Try-on mode refuses a code already in the list.
                if (view != null && "tryOnScan".equals(scanMode)) {
                    ToastUtils2.showCenterToast(this, "此商品已存在");
                    restartPreviewDelayed(500L);
                    return;
                }
                //暂停扫描，避免重复扫描
                sessionHelper.onActivity();
                // From here a typed code follows the same path as a scanned one.
                onCodeScanned(code);
                break;
            case R.id.hint_cancel_btn:
                // 恢复扫码界面
                if(hintEditText!=null){
                    InputMethodUtils.hideSoftInput(hintEditText, this);
                }
                showViews();
                codeDialog.dismiss();
                break;
            case R.id.multicapture_shopcart:
                final Button shopCart = (Button) arg0;
                // The button is disabled while the list is handled and re-enabled in every branch
                // that stays on this screen.
                shopCart.setEnabled(false);
                Collection<CartItem> cartCollection = cartItemMap.values();
                List<CartItem> cartItemListTmp = new ArrayList<CartItem>(cartCollection);

                // The list is refilled from the map values each time, so it always mirrors
                // cartItemMap.
                if(cartItemList != null && cartItemList.size() > 0){
                    cartItemList.clear();
                    cartItemList.addAll(cartItemListTmp);
                }else{
                    cartItemList = cartItemListTmp;
                }

                if(cartItemList != null && cartItemList.size() > 0){
                    // Try-on mode posts all records as one JSON object; the screen closes when the
                    // reply succeeds.
                    if("tryOnScan".equals(scanMode)){
                        Collection<TryOnAtom> tryOnAtomCollections = tryOnAtomMap.values();
                        List<TryOnAtom> tryonAtoms = new ArrayList<TryOnAtom>(tryOnAtomCollections);
                        TryOnDto tryOnDto = new TryOnDto();
                        tryOnDto.setAtoms(tryonAtoms);
                        String tryOnJson = JsonUtil.getInstance().toJson(tryOnDto);
                        submitTryOn(tryOnJson);
                    } else {
                        if(progressDialog != null)
                            progressDialog.show();
                        // Otherwise the items go to the cart interface as a JSON list and the
                        // screen closes.
                        String jsonStr = JsonUtil.getInstance().toJson(cartItemList);
                        cartInterface.addCartList(jsonStr);

                        if(progressDialog != null)
                            progressDialog.dismiss();
                        finish();
                    }
                    shopCart.setEnabled(true);
                }else{
                    ToastUtils2.showCenterToast(this,"请添加商品");
                    shopCart.setEnabled(true);
                }
                break;

            case R.id.capture_scan_record:// 扫码记录
                Intent intent = new Intent(this ,ScanHistoryActivity.class);
                intent.putExtra("intent", "MulToScanHistory");
                // Request code 101 matches the history branch in onActivityResult.
                startActivityForResult(intent, 101);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case R.id.capture_return:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 完成后的返回
     */
    private void finishWithResult() {
        // Result code 614 and the scan mode under "key" tell the caller which mode finished.
        Intent intent = new Intent();
        intent.putExtra("key", scanMode);
        setResult(614, intent);
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * 已在列表中的商品直接累加数量，否则请求商品信息
     */
    private void onCodeScanned(String code) {
        // Outside try-on mode, a code already in the list is counted here without a server
        // request; for example label "2" and buyNum "2" both become "3", and a scan history entry
        // is saved.
        RelativeLayout view = (RelativeLayout) scrollLayout.findViewWithTag(code);
        if(view != null && !"tryOnScan".equals(scanMode)){
            LogUtils.debug("Capture","-->>692 checkSku");
            TextView num = (TextView)view.findViewById(R.id.sku_text_num);
            String textContent = (String)num.getText();
            Integer ivalue =new Integer(textContent);
            num.setText(String.valueOf(ivalue+1));

            //更新购物车
            CartItem cartItem = cartItemMap.get(code);
            //保存扫描记录
            LocalDbHelper.addScanHistory(cartItem, code, this);
            String buyNum = cartItem.getBuyNum();
            if(buyNum != null) {
                cartItem.setBuyNum(String.valueOf(Integer.parseInt(buyNum)+1));
            }
            cartItemMap.put(code, cartItem);

            // A repeat waits 1000 ms before scanning resumes, twice the usual delay.
            restartPreviewDelayed(1000);
        } else {
            // A new code goes to the server, and its reply drives the rest.
            requestSkuByCode(brandId, bizCode, appKey, code);
        }
    }

    /**
     * 每次扫描到的条码处理
     *
     * @param rawResult 返回的扫描结果
     */
    @Override
    public synchronized void onDecodeResult(Result rawResult, Bitmap barcode, float scaleFactor) {
        // Results that arrive while any dialog is up are dropped and the preview restarts after
        // 500 ms.
        if (codeDialog != null && codeDialog.isShowing()) {
            restartPreviewDelayed(500);
            return;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            restartPreviewDelayed(500);
            return;
        }

        if (alertDialog != null && alertDialog.isShowing()) {
            restartPreviewDelayed(500L); //继续扫码
            return;
        }
        // The frame bitmap is erased to transparent before it is set as the viewfinder's result
        // image.
        barcode.eraseColor(Color.parseColor("#00000000"));
        viewfinderView.setResultBitmap(barcode);

        currentCode = ResultParser.parseResult( rawResult ).toString();

        if(currentCode != null && currentCode.startsWith("qrcodeLogin://")) {
            showQrLoginDialog();
            return;
        }

        //判断是否存在
        RelativeLayout view = (RelativeLayout) scrollLayout.findViewWithTag(currentCode);
        // Try-on mode refuses a code already in the list.
        if(view != null && "tryOnScan".equals(scanMode)){
            ToastUtils2.showCenterToast(this,"此商品已存在");
            restartPreviewDelayed(500L);
            return;
        }

        //暂停扫描，避免重复扫描
        sessionHelper.onActivity();
        // The same path is used for typed codes in onClick.
        onCodeScanned(currentCode);
    }

    /**
     * With a decode handler, a restart_preview message is queued after the delay; without one,
     * only the viewfinder is shown again.
     */
    public void restartPreviewDelayed(long delayMS) {
        CaptureActivityHandler handler = captureHandler;
        if (handler!=null) {
            handler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
        showViewfinder();
    }

    @Override
    public void drawViewfinder() {
        // Clears the result bitmap that onDecodeResult set.
        viewfinderView.clearResultBitmap();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The torch follows the check box, but only while a camera manager exists.
        if (compoundButton.getId() == R.id.multicapture_flight_btn) {
            if(cameraManager != null) {
                cameraManager.setTorch(isChecked);
            }
        }
    }


}
