/*
 * Counts goods for one bill by scanning or typing barcodes, keeping a list of scan records and a
 * per-SKU map of bill goods whose paper and diff counts move up or down with each scan, delete or
 * clear. onCreate reads billId and the hand-work flag, then initView has loadBillData fill
 * scannedList and goodsMap from the local database before the adapter is built over scannedList.
 * Codes arrive from the edit box, from the scanner activity's result (request code 1) or from an
 * EventBus TextValue, and each passes through scanCode into handleScanResult. Submit totals the
 * counts in goodsMap, saves goods and scans through BillDbHelper, then finishes.
 */
package com.dalmetor.smart.stockBill.activity.offline;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.dalmetor.R;
import com.dalmetor.util.InputMethodUtils;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.f.adapter.BillScanAdapter;
import com.dalmetor.billing.js.BillDbHelper;
import com.dalmetor.module.stockbill.model.TextValue;
import com.dalmetor.lib.util.ChatSettingUtils;
import com.dalmetor.smart.stockBill.entity.db.BillGoodsDb;
import com.dalmetor.smart.stockBill.entity.db.BillScanDb;
import com.dalmetor.smart.stockBill.entity.db.GoodsDb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：离线扫码详情页面
 */
public class ScanOfflineDetailActivity extends BaseActivity implements OnClickListener {
    /* 标题 */
    public TextView titleText;
    private EditText codeEdit;
    private ImageView scanView;
    private TextView spuCodeText;
    private TextView spuNameText;
    private TextView colorText;
    private TextView sizeText;
    private LinearLayout billInfoLayout;
    private TextView billNumText;
    private TextView paperNumText;
    private TextView diffNumText;
    private TextView submitView;
    private TextView cancelView;
    private TextView deleteView;
    private TextView cleanView;
    public ListView listView;
    private LinearLayout emptyLayout;

    /**
     * The adapter is built over this exact list object, so every later change is made in place
     * (add, remove, clear) rather than by reassigning it.
     */
    private List<BillScanDb> scannedList = new ArrayList<>();
    /**
     * Keyed by SKU id; each scan record in scannedList counts once toward its entry's paperNum and
     * diffNum, so removing a record must decrement the same entry.
     */
    private Map<String, BillGoodsDb> goodsMap = new HashMap<>();
    private BillScanAdapter adapter;

    //账单ID
    String billId;
    //手工盘点
    boolean handWork;
    //声音提醒
    private MediaPlayer mediaPlayer;

    //播放声音
    private void playSound(int soundId) {
        // Each call creates a new player and starts it at once; the field only keeps the latest
        // one, and every player releases itself when its sound completes.
        mediaPlayer = MediaPlayer.create(this, soundId);
        mediaPlayer.start();

        mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }

    //清空扫描明细
    private void clearScanned() {
        // Undoes every scan record one by one, so a SKU scanned three times loses three from both
        // paperNum and diffNum. Entries stay in goodsMap even when their paper count reaches zero.
        for (BillScanDb scanDb : scannedList) {
            BillGoodsDb billGoodsDb = goodsMap.get(scanDb.getBrandSkuId());
            billGoodsDb.setPaperNum("" + (Integer.valueOf(billGoodsDb.getPaperNum()) - 1));
            billGoodsDb.setDiffNum("" + (Integer.valueOf(billGoodsDb.getDiffNum()) - 1));
            showBillGoods(billGoodsDb);
        }

        scannedList.clear();
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
    }

    //条码扫描结果处理
    private void handleScanResult(GoodsDb goodsDb, String code) {
        if (goodsDb != null) {
            BillGoodsDb billGoodsDb = null;

            // In hand-work mode any known barcode is accepted: a SKU not yet in the map gets a new
            // entry with paper 1 and diff 1, an existing one has both counts raised by one.
            if (handWork) {
                showGoods(goodsDb);

                if (!goodsMap.containsKey(goodsDb.getBrandSkuId())) {
                    billGoodsDb = createBillGoods(goodsDb);
                    goodsMap.put(goodsDb.getBrandSkuId(), billGoodsDb);
                } else {
                    billGoodsDb = goodsMap.get(goodsDb.getBrandSkuId());
                    int diffNum = Integer.valueOf(billGoodsDb.getDiffNum());
                    int paperNum = Integer.valueOf(billGoodsDb.getPaperNum());
                    billGoodsDb.setPaperNum("" + (paperNum + 1));
                    billGoodsDb.setDiffNum("" + (diffNum + 1));
                }
            } else {
                // Outside hand-work mode only SKUs already on the bill are accepted; anything else
                // plays the "no" sound and records nothing.
                if (!goodsMap.containsKey(goodsDb.getBrandSkuId())) {
                    playSound(R.raw.no);
                    return;
                }

                billGoodsDb = goodsMap.get(goodsDb.getBrandSkuId());
                int diffNum = Integer.valueOf(billGoodsDb.getDiffNum());
                int paperNum = Integer.valueOf(billGoodsDb.getPaperNum());

                // A scan is accepted only while diffNum is negative. For example diff -2 and paper
                // 3 become diff -1 and paper 4; once diff reaches 0, further scans of that SKU
                // play the "beyond" sound and are not recorded.
                if (diffNum >= 0) {
                    showBillGoods(billGoodsDb);
                    playSound(R.raw.beyond);
                    return;
                }

                diffNum = diffNum + 1;
                paperNum = paperNum + 1;
                billGoodsDb.setDiffNum("" + diffNum);
                billGoodsDb.setPaperNum("" + paperNum);
                showBillGoods(billGoodsDb);
            }


            BillScanDb scanDb = createBillScan(goodsDb, code);
            // New scans go to the top of the list, and the selection is reset because list
            // positions shift by one.
            scannedList.add(0, scanDb);

            adapter.clearSelection();
            adapter.notifyDataSetChanged();

            playSound(R.raw.success);
        } else {
            // A null lookup result means the barcode matched no goods, so only the error sound
            // plays.
            playSound(R.raw.error);
        }
    }

    //删除所选条目
    private void deleteSelected() {
        // Selected records are removed by object identity (==), so only the exact selected entries
        // go, even if other records carry the same barcode; each one removed takes one off its
        // SKU's paper and diff counts.
        Map<Integer, BillScanDb> selectedItems = adapter.getSelectedItems();

        for (Entry<Integer, BillScanDb> entry : selectedItems.entrySet()) {
            BillScanDb scanDb = entry.getValue();

            Iterator<BillScanDb> iterator = scannedList.iterator();

            while (iterator.hasNext()) {
                BillScanDb currDb = iterator.next();

                if (scanDb == currDb) {
                    iterator.remove();

                    BillGoodsDb billGoodsDb = goodsMap.get(scanDb.getBrandSkuId());
                    billGoodsDb.setPaperNum("" + (Integer.valueOf(billGoodsDb.getPaperNum()) - 1));
                    billGoodsDb.setDiffNum("" + (Integer.valueOf(billGoodsDb.getDiffNum()) - 1));
                    showBillGoods(billGoodsDb);
                }
            }
        }

        // Empties the selection map the adapter returned before the list is redrawn.
        selectedItems.clear();
        adapter.notifyDataSetChanged();
    }

    //扫描条码
    private void scanCode(String code) {
        // Looks the code up in the local goods table; a null result goes on to handleScanResult,
        // which then plays the error sound.
        GoodsDb goodsDb = BillDbHelper.findGoodsByCode(this, code);
        handleScanResult(goodsDb, code);
    }

    //创建账单商品
    private BillGoodsDb createBillGoods(GoodsDb goodsDb) {
        BillGoodsDb billGoodsDb = new BillGoodsDb();
        billGoodsDb.setSkuId(goodsDb.getBrandSkuId());
        billGoodsDb.setBillId(billId);
        billGoodsDb.setSpuName(goodsDb.getTitle());
        // A SKU added by scanning has no quantity on the bill, so it starts at bill 0 with paper
        // and diff both 1 for this first scan.
        billGoodsDb.setBillNum("0");
        billGoodsDb.setPaperNum("1");
        billGoodsDb.setDiffNum("1");
        billGoodsDb.setSpuId(goodsDb.getBrandSpuId());
        billGoodsDb.setPicUrl(goodsDb.getMainPicUrl());
        billGoodsDb.setSkuCode(goodsDb.getMerchantCode());
        billGoodsDb.setSpuCode(goodsDb.getSpuMerchantCode());
        billGoodsDb.setColorName(goodsDb.getColorName());
        billGoodsDb.setSizeName(goodsDb.getSizeName());
        billGoodsDb.setColorSortOrder(goodsDb.getColorSortOrder());
        billGoodsDb.setSizeSortOrder(goodsDb.getSizeSortOrder());
        return billGoodsDb;
    }

    //创建扫描商品
    private BillScanDb createBillScan(GoodsDb goodsDb, String code) {
        BillScanDb scanDb = new BillScanDb();
        scanDb.setBillId(billId);
        scanDb.setScanCode(code);
        scanDb.setBrandSkuId(goodsDb.getBrandSkuId());
        scanDb.setBrandSpuId(goodsDb.getBrandSpuId());
        return scanDb;
    }

    //从本地数据库读取数据
    private void loadBillData() {
        // Must run before the adapter is created in initView, because this reassigns scannedList
        // and the adapter only sees the list it was given.
        scannedList = BillDbHelper.queryBillScans(this, billId);
        List<BillGoodsDb> billGoodsDbs = BillDbHelper.getBillGoods(this, billId);

        for (BillGoodsDb billGoodsDb : billGoodsDbs) {
            goodsMap.put(billGoodsDb.getSkuId(), billGoodsDb);
        }
    }

    private long lastClickTime;

    /**
     * Ignores clicks within 1100 ms of the last accepted click; rejected clicks do not move
     * lastClickTime. Clicks at 0, 800 and 1200 ms: the first is accepted, the second rejected, the
     * third accepted since 1200 - 0 is at least 1100.
     */
    private boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 1100) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    //提交单据，保存到本地数据库
    private void submitBill() {
        ChatSettingUtils.showLoading(this, false, "保存中");

        List<BillGoodsDb> goodsList = new ArrayList<>();
        int paperCount = 0;
        int diffCount = 0;
        BillGoodsDb goodsDb = null;

        // Totals cover every entry in goodsMap. In hand-work mode, entries whose paper count fell
        // back to zero are left out of the saved goods list.
        for (Entry<String, BillGoodsDb> entry : goodsMap.entrySet()) {
            goodsDb = entry.getValue();
            int paperNum = Integer.valueOf(goodsDb.getPaperNum());
            paperCount += paperNum;
            diffCount += Integer.valueOf(goodsDb.getDiffNum());

            if (handWork) {
                if (paperNum != 0) {
                    goodsList.add(goodsDb);
                }
            } else {
                goodsList.add(goodsDb);
            }
        }

        // Runs on the calling thread, so the save has finished by the time the loading dialog is
        // dismissed and onClick calls finish.
        BillDbHelper.saveBillScan(this, billId, goodsList, scannedList, paperCount, diffCount);

        ChatSettingUtils.dismissLoading();
    }

    /* 初始化界面 */
    private void initView() {
        titleText.setText("扫描详情");

        // Hand-work counting has no bill quantities, so the bill/paper/diff panel is hidden from
        // the start.
        if (handWork) {
            billInfoLayout.setVisibility(View.GONE);
        }

        loadBillData();
        adapter = new BillScanAdapter(ScanOfflineDetailActivity.this, scannedList);
        listView.setAdapter(adapter);
    }

    private void initListeners() {
        submitView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        cleanView.setOnClickListener(this);
        scanView.setOnClickListener(this);

        codeEdit.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Triggers on the send or done IME action, or on an Enter key-down event. The box
                // is emptied before scanning so the next code starts from a blank field.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && (KeyEvent.KEYCODE_ENTER == event.getKeyCode())
                        && (KeyEvent.ACTION_DOWN == event.getAction()))) {
                    String code = codeEdit.getText().toString();
                    codeEdit.setText("");
                    scanCode(code);
                }

                // Returns true for every editor action, so the box consumes them all, including
                // ones that do not trigger a scan.
                return true;
            }
        });

        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the row's selection for delete and shows the scanned item's details: the
                // goods table in hand-work mode, otherwise the bill entry with its counts.
                adapter.toggleSelection(position);

                String skuId = scannedList.get(position).getBrandSkuId();
                GoodsDb goodsDb = BillDbHelper.findGoodsBySkuId(ScanOfflineDetailActivity.this, skuId);

                if (handWork) {
                    showGoods(goodsDb);
                } else {
                    BillGoodsDb billGoodsDb = goodsMap.get(skuId);
                    showBillGoods(billGoodsDb);
                }
            }

        });
    }

    //在界面上显示账单商品
    private void showBillGoods(BillGoodsDb goodsDb) {
        spuCodeText.setText(goodsDb.getSpuCode());
        spuNameText.setText(goodsDb.getSpuName());
        colorText.setText(goodsDb.getColorName());
        sizeText.setText(goodsDb.getSizeName());
        billNumText.setText(goodsDb.getBillNum());
        paperNumText.setText(goodsDb.getPaperNum());
        diffNumText.setText(goodsDb.getDiffNum());
    }

    //在界面上显示商品
    private void showGoods(GoodsDb goodsDb) {
        spuCodeText.setText(goodsDb.getSpuMerchantCode());
        spuNameText.setText(goodsDb.getTitle());
        colorText.setText(goodsDb.getColorName());
        sizeText.setText(goodsDb.getSizeName());
        // GoodsDb carries no bill counts, so the count panel is hidden whenever plain goods
        // details are shown.
        billInfoLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the scan button's startActivityForResult; the scanned code comes
        // back in the "code" extra.
        if (1 == requestCode) {
            if (data != null) {
                String code = data.getStringExtra("code");
                scanCode(code);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every button shares the same 1100 ms guard, so a quick second tap on any button is
        // dropped.
        if (isRapidClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.scanOfflineDetail_scan: //扫描
                Intent intent = new Intent(ScanOfflineDetailActivity.this, ScanOfflineActivity.class);
                intent.putExtra("billId", billId);
                intent.putExtra("isHandWork", handWork);
                startActivityForResult(intent, 1);
                break;
            case R.id.scanOfflineDetail_clean: //清空
                clearScanned();
                break;
            case R.id.scanOfflineDetail_cancel: //取消
                finish();
                break;
            case R.id.scanOfflineDetail_delete: //删除
                deleteSelected();
                break;
            case R.id.scanOfflineDetail_submit: //提交
                // submitBill saves before finish closes the screen.
                submitBill();
                finish();
                break;
        }
    }

    /**
     * Delivered on the main thread, so scanCode can update the views and adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeMessage(TextValue event) {
        scanCode(event.value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_offline_detail);

        /* 获取界面组件 */
        titleText = (TextView) findViewById(R.id.header_title);
        codeEdit = (EditText) findViewById(R.id.scanOfflineDetail_code);
        scanView = (ImageView) findViewById(R.id.scanOfflineDetail_scan);
        spuCodeText = (TextView) findViewById(R.id.scanOfflineDetail_spuCode);
        spuNameText = (TextView) findViewById(R.id.scanOfflineDetail_spuName);
        colorText = (TextView) findViewById(R.id.scanOfflineDetail_colorName);
        sizeText = (TextView) findViewById(R.id.scanOfflineDetail_sizeName);
        billInfoLayout = (LinearLayout) findViewById(R.id.scanOfflineDetail_billInfo);
        billNumText = (TextView) findViewById(R.id.scanOfflineDetail_billNum);
        paperNumText = (TextView) findViewById(R.id.scanOfflineDetail_paperNum);
        diffNumText = (TextView) findViewById(R.id.scanOfflineDetail_diffNum);
        submitView = (TextView) findViewById(R.id.scanOfflineDetail_submit);
        cancelView = (TextView) findViewById(R.id.scanOfflineDetail_cancel);
        deleteView = (TextView) findViewById(R.id.scanOfflineDetail_delete);
        cleanView = (TextView) findViewById(R.id.scanOfflineDetail_clean);
        listView = (ListView) findViewById(R.id.scanOfflineDetail_listView);
        emptyLayout = (LinearLayout) findViewById(R.id.scanOfflineDetail_emptyLayout);
        listView.setEmptyView(emptyLayout);

        Intent intent = getIntent();
        billId = intent.getStringExtra("billId");
        handWork = intent.getBooleanExtra("isHandWork", false);

        initListeners();
        initView();
        // Registered only after initView, so an incoming code already finds the maps and adapter
        // built; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The soft keyboard is hidden 500 ms after resume rather than at once, through a Handler
        // on the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.hideSoftInput(codeEdit, ScanOfflineDetailActivity.this);
            }
        }, 500);
    }

    @Override
    public String getPageName() {
        return "离线扫码详情页面";
    }

}
