/*
 * Collects scanned goods SKUs for a stock bill, checks each one against the bill's item counts,
 * and submits the total per SKU. Bill items come either from the "datas" extra or, when
 * "isBigData" is set, from request id 0. Both paths fill skuMap, keyed by SKU id. A typed or
 * scanned code goes to queryByCode (id 1), and addScanned handles the first match. The scan button
 * opens ScanStockActivity, whose results are merged in onActivityResult. Delete and clear undo the
 * counters, and submit aggregates scannedList by SKU and posts it (id 2), closing the screen on
 * success. In hand-work mode every bill check and counter update is skipped.
 */
package com.dalmetor.smart.stockBill.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.InputMethodUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.f.adapter.GoodsSkuSelectAdapter;
import com.dalmetor.billing.js.BillJsApi;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.stockBill.entity.BillItem;
import com.dalmetor.smart.stockBill.entity.BillItemNumDto;
import com.dalmetor.smart.stockBill.entity.ExtGoodsSkuBaseDto;
import com.dalmetor.smart.stockBill.entity.GoodsSkuBaseDto;
import com.dalmetor.smart.stockBill.entity.SkuInfo;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 扫描详情页
 */
public class ScanDetailActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {

    public ImageView returnBtn;
    public TextView titleView;
    private EditText codeEdit;
    private ImageView scanBtn;

    private TextView spuCodeView;
    private TextView spuNameView;
    private TextView colorNameView;
    private TextView sizeNameView;
    private LinearLayout billInfoLayout;
    private TextView billNumView;
    private TextView paperNumView;
    private TextView diffNumView;
    private TextView submitBtn;
    private TextView cancelBtn;
    private TextView deleteBtn;
    private TextView cleanBtn;

    private TextView totalCountView;
    public ListView listView;

    private ImageView scanAnimView;
    private AnimationDrawable scanAnim;
    /**
     * Used only to post the delayed message 6 that hides the scan animation.
     */
    private Handler handler;

    /**
     * One entry per scanned unit, newest first. The adapter is built over this list and the list
     * is only changed in place, so notifyDataSetChanged reflects every change.
     */
    private List<ExtGoodsSkuBaseDto> scannedList = new ArrayList<>();
    private GoodsSkuSelectAdapter adapter;

    /**
     * 单据详情项集合
     */
    private List<BillItem> billItems = new ArrayList<>();
    /**
     * Maps a bill item's getSkuId to the same BillItem objects held in billItems, so counter
     * changes show through both. Scanned goods are looked up by getBrandSkuId.
     */
    private Map<String, BillItem> skuMap = new HashMap<>();

    /**
     * 是否手工模式
     */
    boolean handWork;
    /**
     * 要提交的单据
     */
    String billId;

    private LocalStorage storage;
    /**
     * 最近查询的条码
     */
    private String pendingCode;

    /**
     * A single player kept between sounds; released in playSound before the next sound and in
     * onDestroy.
     */
    MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_detail);

        storage = new LocalStorage(this);

        returnBtn = findViewById(com.dalmetor.lib.R.id.img_return);
        titleView = findViewById(R.id.naviBar_title);
        codeEdit = findViewById(R.id.scanDetail_code);
        scanBtn = findViewById(R.id.scanDetail_scan);

        spuCodeView = findViewById(R.id.scanDetail_spuCode);
        spuNameView = findViewById(R.id.scanDetail_spuName);
        colorNameView = findViewById(R.id.scanDetail_colorName);
        sizeNameView = findViewById(R.id.scanDetail_sizeName);
        billInfoLayout = findViewById(R.id.scanDetail_billInfo);
        billNumView = findViewById(R.id.scanDetail_billNum);
        paperNumView = findViewById(R.id.scanDetail_paperNum);
        diffNumView = findViewById(R.id.scanDetail_diffNum);
        submitBtn = findViewById(R.id.scanDetail_submit);
        cancelBtn = findViewById(R.id.scanDetail_cancel);
        deleteBtn = findViewById(R.id.scanDetail_delete);
        cleanBtn = findViewById(R.id.scanDetail_clean);

        totalCountView = findViewById(R.id.scanDetail_totalCount);
        listView = findViewById(R.id.scanDetail_listView);

        scanAnimView = findViewById(R.id.scan_anim);
        scanAnim = (AnimationDrawable) scanAnimView.getBackground();
        // This activity is the callback, so delayed messages arrive in handleMessage.
        handler = new Handler(this);

        // billId is used both to query bill items and to submit; isHandWork switches the whole
        // screen into hand-work mode.
        billId = getIntent().getStringExtra("billId");
        handWork = getIntent().getBooleanExtra("isHandWork", false);

        bindListeners();
        initViews();
    }

    private void bindListeners() {

        returnBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        cleanBtn.setOnClickListener(this);
        scanBtn.setOnClickListener(this);

        codeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the send, done and search IME actions or an Enter key-down, such as from
                // a hardware scanner. The field is emptied before querying so the next code starts
                // clean. Every editor event is consumed by returning true.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String code = codeEdit.getText().toString();
                    codeEdit.setText("");
                    queryCode(code);
                }
                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Toggles the tapped row's selection, then shows its goods info in hand-work mode
                // or its bill counters otherwise.
                adapter.toggleSelection(position);

                GoodsSkuBaseDto item = scannedList.get(position).getGoodsSkuBaseDto();
                String skuId = item.getBrandSkuId();

                if (handWork) {
                    showGoodsInfo(item);
                } else {
                    BillItem billItem = skuMap.get(skuId);
                    showBillItem(billItem);
                }
            }
        });
    }

    private void initViews() {

        storage.getItem("brandId");

        titleView.setText("扫描详情");

        // In hand-work mode there are no bill quantities to show.
        if (handWork) {
            billInfoLayout.setVisibility(View.GONE);
        }

        // Runs before the adapter is set. On the isBigData path skuMap is filled later, when
        // response id 0 arrives.
        loadBillItems();

        adapter = new GoodsSkuSelectAdapter(ScanDetailActivity.this, scannedList);
        listView.setAdapter(adapter);
        totalCountView.setText("合计：" + scannedList.size());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the soft keyboard from the code field 500 ms after each resume.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.hideSoftInput(codeEdit, ScanDetailActivity.this);
            }
        }, 500);
    }

    private void loadBillItems() {

        boolean isBigData = getIntent().getBooleanExtra("isBigData", false);
        // With isBigData the items are fetched by bill id and handled in onSuccess3 case 0;
        // otherwise they are read from the "datas" extra.
        if (isBigData) {
            BillJsApi.queryBillItems(this, storage, billId, null, true, this, 0);
        } else {
            // The extra is cast unchecked to a BillItem list, and each item is indexed by its SKU
            // id.
            billItems = (List<BillItem>) getIntent().getSerializableExtra("datas");
            for (BillItem item : billItems) {
                skuMap.put(item.getSkuId(), item);
            }
        }
    }

    private void showBillItem(BillItem item) {

        spuCodeView.setText(item.getSpuCode());
        spuNameView.setText(item.getSpuName());
        colorNameView.setText(item.getColorName());
        sizeNameView.setText(item.getSizeName());

        // Demand goes to billNumView, the item's billNum to paperNumView, and diff to diffNumView.
        billNumView.setText("" + item.getDemandNum());
        paperNumView.setText("" + item.getBillNum());
        diffNumView.setText("" + item.getDiffNum());
    }

    private void showGoodsInfo(GoodsSkuBaseDto item) {
        spuCodeView.setText(item.getSpuMerchantCode());
        spuNameView.setText(item.getTitle());
        colorNameView.setText(item.getColorName());
        sizeNameView.setText(item.getSizeName());

        // Goods info has no bill counters, so the bill panel is hidden.
        billInfoLayout.setVisibility(View.GONE);
    }

    /**
     * 播放声音
     */
    private void playSound(int soundRes) {
        // Creates a new MediaPlayer on every call and releases the one before it.
        if (player != null) {
            player.release();
        }
        player = MediaPlayer.create(this, soundRes);
        player.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.dalmetor.lib.R.id.img_return: //返回
                finish();
                break;
            case R.id.scanDetail_scan: //扫描
                Intent intent = new Intent(this, ScanStockActivity.class);

                /**数据超过100条时只传标记*/
                if (billItems.size() > 100) {
                    // Above 100 items only the flag and billId are passed, not the item list.
                    intent.putExtra("isBigData", true);
                } else {
                    intent.putExtra("datas", (Serializable) billItems);
                }
                intent.putExtra("billId", billId);
                intent.putExtra("isHandWork", handWork);
                // Request code 1 is the one onActivityResult checks.
                startActivityForResult(intent, 1);
                break;
            case R.id.scanDetail_submit: //提交
                submitDetails();
                break;
            case R.id.scanDetail_cancel: //取消
                finish();
                break;
            case R.id.scanDetail_delete: //删除选中项
                deleteSelected();
                break;
            case R.id.scanDetail_clean: //清空列表
                clearAll();
                break;
        }
    }

    /**
     * 删除选中项
     */
    private void deleteSelected() {

        // Selection is keyed by position. Each selected entry is removed by identity (==), so only
        // that exact scan is removed even when other scans have the same SKU. Example: deleting
        // one of three scans of SKU A lowers A's billNum and diff by one each.
        Map<Integer, ExtGoodsSkuBaseDto> selectedItems = adapter.getSelectedItems();

        for (Map.Entry<Integer, ExtGoodsSkuBaseDto> item : selectedItems.entrySet()) {
            ExtGoodsSkuBaseDto dto = item.getValue();
            Iterator<ExtGoodsSkuBaseDto> iterator = scannedList.iterator();
            while (iterator.hasNext()) {
                if (dto == iterator.next()) {
                    iterator.remove();

                    if (handWork) continue;

                    BillItem billItem = skuMap.get(dto.getGoodsSkuBaseDto().getBrandSkuId());
                    int diff = Integer.valueOf(billItem.getDiffNum());
                    int billNum = Integer.valueOf(billItem.getBillNum());

                    // Reverses the increment addScanned applied when this unit was accepted.
                    billItem.setDiffNum(diff - 1);
                    billItem.setBillNum(billNum - 1);

                    showBillItem(billItem);
                }
            }
        }
        // Clears the adapter's selection map so it no longer holds entries removed from the list.
        selectedItems.clear();
        adapter.notifyDataSetChanged();

        totalCountView.setText("合计：" + scannedList.size());
    }

    /**
     * 清空所有
     */
    private void clearAll() {

        // Undoes one unit per scanned entry before emptying the list. Example: diff -5 and billNum
        // 0, after three accepted scans of one SKU, become -2 and 3; clearing restores -5 and 0.
        if (!handWork) {
            for (ExtGoodsSkuBaseDto dto : scannedList) {

                BillItem item = skuMap.get(dto.getGoodsSkuBaseDto().getBrandSkuId());
                //差异数
                int diff = Integer.valueOf(item.getDiffNum());
                int billNum = Integer.valueOf(item.getBillNum());

                item.setDiffNum(diff - 1);
                item.setBillNum(billNum - 1);

                showBillItem(item);
            }
        }

        // Cleared in place because the adapter holds this same list.
        scannedList.clear();
        adapter.clearSelection();
        adapter.notifyDataSetChanged();

        totalCountView.setText("合计：" + scannedList.size());
    }

    /**
     * 提交扫描明细
     */
    private void submitDetails() {

        // An empty scan list shows a toast and sends nothing.
        if (scannedList == null || scannedList.size() < 1) {
            ToastUtils2.showCenterToast(this, "请扫入商品");
            return;
        }

        List<BillItemNumDto> billItemNumDtoList = buildBillItemNums();

        // The per-SKU counts are sent as JSON under request id 2; onSuccess3 closes the screen
        // when it succeeds.
        String skus = JsonUtil.getInstance().toJson(billItemNumDtoList);
        // 调用后台接口提交
        BillJsApi.updateBillContent(this, storage, billId, skus, this, 2);
    }

    /**
     * 按SKU汇总扫描数量
     */
    private List<BillItemNumDto> buildBillItemNums() {

        List<BillItemNumDto> list = new ArrayList<>();

        // Groups the scanned entries by brand SKU id, and the first scan of each SKU supplies its
        // spu id. Example: scans A, A, B give A with count 2 and B with count 1. The output order
        // follows HashMap iteration, which is not defined.
        Map<String, SkuInfo> skuInfoMap = new HashMap<>();
        for (ExtGoodsSkuBaseDto dto : scannedList) {
            if (skuInfoMap.containsKey(dto.getGoodsSkuBaseDto().getBrandSkuId())) {
                SkuInfo info = skuInfoMap.get(dto.getGoodsSkuBaseDto().getBrandSkuId());
                info.setCount(info.getCount() + 1);
                skuInfoMap.put(dto.getGoodsSkuBaseDto().getBrandSkuId(), info);
            } else {
                SkuInfo info = new SkuInfo();
                info.setCount(1);
                info.setSkuId(dto.getGoodsSkuBaseDto().getBrandSkuId());
                info.setSpuId(dto.getGoodsSkuBaseDto().getBrandSpuId());
                skuInfoMap.put(dto.getGoodsSkuBaseDto().getBrandSkuId(), info);
            }
        }

        for (Map.Entry<String, SkuInfo> item : skuInfoMap.entrySet()) {
            String key = item.getKey();
            SkuInfo value = item.getValue();
            BillItemNumDto numDto = new BillItemNumDto();
            numDto.setSkuId(key);
            numDto.setSpuId(value.getSpuId());
            numDto.setNum(value.getCount());
            list.add(numDto);
        }

        return list;
    }

    /**
     * 通过条码查询商品
     */
    private void queryCode(String code) {

        // The query response does not carry the code, so it is kept here for addScanned. A new
        // query made before the response arrives overwrites it.
        pendingCode = code;

        // 调用后台接口查询商品
        String sourceInfo = "5";

        // Request id 1. A successful reply goes to onSuccess3 case 1; a failing response code
        // plays the error sound in onResponseCode.
        BillJsApi.queryByCode(this, storage, code, sourceInfo, this, 1);
    }

    /**
     * 添加扫描到的货品并刷新
     */
    private void addScanned(GoodsSkuBaseDto item, String code) {

        if (item != null) {
            if (handWork) { //手工模式

                showGoodsInfo(item);

                ExtGoodsSkuBaseDto dto = new ExtGoodsSkuBaseDto();
                dto.setCodeStr(code);
                dto.setGoodsSkuBaseDto(item);

                // Inserted at index 0 so the newest scan is shown first.
                scannedList.add(0, dto);

                adapter.clearSelection();
                adapter.notifyDataSetChanged();
                playSound(R.raw.success);
                // The flash animation is stopped after 1250 ms through handler message 6.
                showScanAnim(true, 1250L); //播放闪屏动画
            } else {
                //校验是否单据内货品
                if (!skuMap.containsKey(item.getBrandSkuId())) {
                    // A SKU not on the bill plays the "no" sound and is not added; the early
                    // return skips the total update.
                    playSound(R.raw.no);
                    return;
                }

                BillItem billItem = skuMap.get(item.getBrandSkuId());
                //差异数
                int diff = Integer.valueOf(billItem.getDiffNum());
                int billNum = Integer.valueOf(billItem.getBillNum());

                // A scan is accepted only while diff is negative, and each accepted scan raises
                // diff and billNum by one. Example: with diff -2 two more scans are accepted and
                // the third plays the beyond sound.
                if (diff < 0) {
                    diff ++;
                    billNum ++;

                    billItem.setDiffNum(diff);
                    billItem.setBillNum(billNum);

                    showBillItem(billItem);

                    ExtGoodsSkuBaseDto dto = new ExtGoodsSkuBaseDto();
                    dto.setCodeStr(code);
                    dto.setGoodsSkuBaseDto(item);

                    scannedList.add(0, dto);

                    adapter.clearSelection();
                    adapter.notifyDataSetChanged();
                    playSound(R.raw.success);
                    showScanAnim(true, 1250L); //播放闪屏动画
                } else {
                    showBillItem(billItem);
                    playSound(R.raw.beyond); //已经超过了单据数量
                    return;
                }
            }
        } else {
            //没有查询到货品
            playSound(R.raw.error);
        }

        // Reached after a hand-work scan, an accepted bill scan or a not-found sound; rejected
        // bill scans return before it.
        totalCountView.setText("合计：" + scannedList.size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request code 1 that carry data are merged; the result code is not
        // checked.
        if (1 == requestCode && data != null) {
            List<ExtGoodsSkuBaseDto> scanDatas = (List<ExtGoodsSkuBaseDto>) data.getSerializableExtra("scanSkuDatas");

            // Every returned scan is prepended at once and the total updated before the bill
            // counters are adjusted.
            scannedList.addAll(0, scanDatas);
            adapter.clearSelection();
            adapter.notifyDataSetChanged();
            totalCountView.setText("合计：" + scannedList.size());

            if (!handWork) {

                // Applies each returned scan to its bill item. The loop returns at the first item
                // whose diff is no longer negative, after showing that item and playing the beyond
                // sound.
                for (ExtGoodsSkuBaseDto item : scanDatas) {
                    GoodsSkuBaseDto dto = item.getGoodsSkuBaseDto();
                    BillItem billItem = skuMap.get(dto.getBrandSkuId());
                    //差异数
                    int diff = billItem.getDiffNum();
                    int billNum = billItem.getBillNum();

                    if (diff < 0) {
                        diff ++;
                        billNum ++;

                        billItem.setDiffNum(diff);
                        billItem.setBillNum(billNum);

                        showBillItem(billItem);
                    } else {
                        showBillItem(billItem);
                        playSound(R.raw.beyond); //已经超过了单据数量
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onResponseCode(int what, Response response) {
        super.onResponseCode(what, response);

        // Only code-query failures give sound feedback here.
        if (what == 1) {
            playSound(R.raw.error);
        }
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);

        switch (what) {
            case 0: //单据明细
                ResultDto<List<BillItem>> itemsResult = JsonUtil.getInstance().fromJson(response.get().toString(), new com.google.gson.reflect.TypeToken<ResultDto<List<BillItem>>>() {
                }.getType());

                List<BillItem> newBillItems = itemsResult.getResultObject();
                // billItems is refilled in place. skuMap is not cleared, so entries are
                // overwritten by SKU id.
                billItems.clear();
                billItems.addAll(newBillItems);
                for (BillItem item : billItems) {
                    skuMap.put(item.getSkuId(), item);
                }
                break;
            case 1://通过条码查询商品
                ResultDto<List<GoodsSkuBaseDto>> queryResult = JsonUtil.getInstance().fromJson(response.get().toString(), new com.google.gson.reflect.TypeToken<ResultDto<List<GoodsSkuBaseDto>>>() {
                }.getType());

                List<GoodsSkuBaseDto> goodsSkus = queryResult.getResultObject();
                // No match plays the error sound; otherwise only the first returned SKU is used.
                if (goodsSkus == null || goodsSkus.size() < 1) {
                    playSound(R.raw.error);
                    return;
                }

                addScanned(goodsSkus.get(0), pendingCode);

                break;
            case 2: //单据详情提交成功后直接关闭
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Hides the scan animation and then releases the sound player.
        showScanAnim(false, 0L);

        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void showScanAnim(boolean show, Long delay) {

        // Nothing is done when the animation view or its drawable is missing.
        if (scanAnimView == null || scanAnim == null) return;

        if (show) {
            scanAnimView.setVisibility(View.VISIBLE);
            scanAnim.start();

            //延迟停止动画
            if (delay != null && delay > 0) {
                // Message 6 arrives in handleMessage after the delay and hides the animation; a
                // null or non-positive delay leaves it running.
                handler.sendEmptyMessageDelayed(6, delay);
            }
        } else {
            // Stops the animation only if it is running, then hides its view.
            if (scanAnim.isRunning())
                scanAnim.stop();
            scanAnimView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 6:
                showScanAnim(false, 0L);
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    @Override
    public String getPageName() {
        return "出/入库单据扫码详情页";
    }
}
