/*
 * Shows one offline stock bill and its goods, both read from the local database through
 * BillDbHelper, and lets the user scan goods or submit the bill. onCreate finds the views, reads
 * the bill id and type from the Intent and sets type-specific labels. Each onResume reloads the
 * bill and goods, so the screen reflects changes made on the scan screen. Submitting is a two-step
 * request chain, told apart by the request code passed as `what`: saving the bill content (1),
 * then creating the diff bill (2). After step 2 the bill is marked submitted locally and the
 * screen closes; leaving with Back saves the content as a draft (0).
 */
package com.dalmetor.smart.stockBill.activity.offline;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.f.adapter.OfflineWarehouseDetailAdapter;
import com.dalmetor.billing.js.BillDbHelper;
import com.dalmetor.billing.js.MessageDialog;
import com.dalmetor.billing.js.BillJsApi;
import com.dalmetor.pick.sound.BillStateFormatter;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.stockBill.entity.BillContent;
import com.dalmetor.smart.stockBill.entity.db.BillDb;
import com.dalmetor.smart.stockBill.entity.db.BillGoodsDb;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class StockOfflineDetailActivity extends BaseActivity implements View.OnClickListener {
    private LocalStorage localStorage;
    private ImageView backButton;
    private TextView titleText;
    private TextView scanButton;
    private TextView quantityText;
    private TextView diffNumLabel;
    private TextView billNumText;
    private TextView paperNumText;
    private TextView diffTotalText;
    private TextView submitButton;
    private TextView diffDetailButton;
    private TextView billInfoButton;
    private TextView billInfoCodeText;
    private TextView billInfoStateText;
    private TextView billInfoTargetText;
    private TextView billInfoOutStorageText;
    private LinearLayout billInfoLayout;
    private TextView billCodeLabel;
    private TextView billCodeText;
    private TextView relationCodeLabel;
    private TextView relationCodeText;
    private TextView outStorageNameText;
    private TextView billStateText;
    private LinearLayout inLayout;
    private TextView inTypeText;
    private TextView inStorageNameText;
    private LinearLayout outLayout;
    private TextView outTypeText;
    private TextView expCompNameText;
    private TextView targetStorageNameText;
    private TextView expOrderNoText;
    private TextView targetAddressText;
    private TextView linkmanText;
    private TextView linkPhoneText;
    private TextView createNameText;
    private TextView createDateText;
    private TextView diffReasonText;
    private TextView billRemarkText;
    private ListView goodsListView;

    /**
     * Bill key from the Intent extra "billId"; every database read and every save or submit
     * request uses it.
     */
    private String billId;
    /**
     * 20 or 30; it picks the downstream or upstream relation code and the out or in detail layout.
     */
    private int billType;
    private String billTypeName;
    private BillDb billDb;
    /**
     * The same list instance is refilled on each refresh, and the adapter, hasDiffGoods,
     * submitDiff and saveDraft all read it.
     */
    private List<BillGoodsDb> goodsList = new ArrayList<>();
    /**
     * Copied from the bill in bindBill; it hides the diff views, is passed to the adapter and the
     * scan screen, and changes the submit path.
     */
    private boolean handWork;
    /**
     * Kept between the two chained requests, because createDiffBill runs later in onSuccess3 and
     * needs the reason typed in the dialog; it stays null when no dialog was shown.
     */
    private String pendingDiffReason = "";

    /**
     * bindBill must run before the adapter is built, because it sets handWork, which the new
     * adapter receives.
     */
    private void refreshData() {
        billDb = BillDbHelper.getBill(this, billId);
        bindBill(billDb);
        List<BillGoodsDb> storedGoods = BillDbHelper.getBillGoods(this, billId);
        // The list is cleared and refilled, not replaced, so code holding the goodsList reference
        // sees the new rows.
        goodsList.clear();
        goodsList.addAll(storedGoods);
        OfflineWarehouseDetailAdapter adapter = new OfflineWarehouseDetailAdapter(this, goodsList, handWork);
        goodsListView.setAdapter(adapter);
    }

    /**
     * Returns true as soon as one goods row has a nonzero diff count, for example -2 or 3; an
     * empty list counts as no difference.
     */
    private boolean hasDiffGoods() {
        if (goodsList == null || goodsList.size() <= 0) return false;
        for (BillGoodsDb item : goodsList) {
            if (Integer.valueOf(item.getDiffNum()) != 0) return true;
        }
        return false;
    }

    /**
     * Copies the stored bill into the views; a missing target or origin storage name is shown as
     * an empty string, not as null.
     */
    private void bindBill(BillDb billDb) {
        handWork = billDb.getIsHandWork();
        String targetStorageName = StringUtils.isEmpty(billDb.getTargetStorageName()) ? "" : billDb.getTargetStorageName();
        String outStorageName = StringUtils.isEmpty(billDb.getOrigStorageName()) ? "" : billDb.getOrigStorageName();
        // Hand-work bills hide the diff label, diff total and diff detail button; other bills show
        // them again.
        if (handWork) {
            diffNumLabel.setVisibility(View.GONE);
            diffDetailButton.setVisibility(View.GONE);
            diffTotalText.setVisibility(View.GONE);
        } else {
            diffNumLabel.setVisibility(View.VISIBLE);
            diffDetailButton.setVisibility(View.VISIBLE);
            diffTotalText.setVisibility(View.VISIBLE);
        }
        billNumText.setText("单据数量：" + billDb.getBillNum());
        paperNumText.setText(billTypeName + "总数：" + billDb.getPaperNum());
        diffTotalText.setText("差异总数：" + billDb.getDiffNum());

        billInfoCodeText.setText(billDb.getBillCode());
        billInfoStateText.setText(billDb.getBillStateName());
        billInfoTargetText.setText("收货方：" + targetStorageName);
        billInfoOutStorageText.setText("出库店仓：" + outStorageName);

        billCodeText.setText(billDb.getBillCode());
        outStorageNameText.setText(outStorageName);
        billStateText.setText(billDb.getBillStateName());

        inTypeText.setText(billDb.getBillSourceName());
        inStorageNameText.setText(targetStorageName);
        outTypeText.setText(billDb.getBillSourceName());
        expCompNameText.setText(billDb.getExpCompName());
        targetStorageNameText.setText(targetStorageName);
        expOrderNoText.setText(billDb.getExpOrderNo());
        targetAddressText.setText(billDb.getTargetAddress());
        linkmanText.setText(billDb.getLinkman());
        linkPhoneText.setText(billDb.getLinkPhone());
        createNameText.setText(billDb.getCreateName());
        createDateText.setText(billDb.getCreateDate());
        diffReasonText.setText(billDb.getDiffReason());
        billRemarkText.setText(billDb.getBillRemark());
        // Type 20 shows the downstream bill code and type 30 shows the upstream code; any other
        // type leaves the relation field unchanged.
        if (billType == 20) {
            relationCodeText.setText(billDb.getDownBillCode());
        } else if (billType == 30) {
            relationCodeText.setText(billDb.getRefBillCode());
        }
        // Only state 1 keeps scanning and submitting available; any other state, such as the 5 set
        // after a submit, disables both buttons and fades them to 30% opacity.
        if (billDb.getBillState() != 1) {
            submitButton.setEnabled(false);
            scanButton.setEnabled(false);
            submitButton.setAlpha(0.3f);
            scanButton.setAlpha(0.3f);
        } else {
            submitButton.setEnabled(true);
            scanButton.setEnabled(true);
        }
    }

    /**
     * Must run after the views are found, since it writes to them; a missing "billType" extra
     * defaults to 20.
     */
    private void initBillType() {
        billType = getIntent().getIntExtra("billType", 20);
        billTypeName = BillStateFormatter.getStockTypeName(billType);
        titleText.setText(billTypeName + "单详情");
        quantityText.setText(billTypeName + "数量");
        billCodeLabel.setText(billTypeName + "单单号:");
        if (billType == 20) {
            relationCodeLabel.setText("下游单号:");
            outLayout.setVisibility(View.VISIBLE);
            inLayout.setVisibility(View.GONE);
        } else if (billType == 30) {
            relationCodeLabel.setText("上游单号:");
            inLayout.setVisibility(View.VISIBLE);
            outLayout.setVisibility(View.GONE);
        }
    }

    private void bindClickListeners() {
        submitButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        billInfoButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Asks for a diff reason; the dialog stays open on invalid input and submits only after a
     * valid reason is confirmed.
     */
    private void showDiffReasonDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.mydialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_diff_reason, null);
        final EditText reasonEdit = dialogView.findViewById(R.id.diffDialog_reason);
        TextView cancelButton = dialogView.findViewById(R.id.diffDialog_cancel);
        TextView confirmButton = dialogView.findViewById(R.id.diffDialog_submit);

        builder.setView(dialogView);
        final AlertDialog dialog = builder.show();

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String reason = reasonEdit.getText().toString();
                // An empty reason or one longer than 200 characters is rejected with a warning; a
                // reason of exactly 200 characters passes.
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils2.showWarning(StockOfflineDetailActivity.this, "请输入差异原因");
                } else if (reason.length() > 200) {
                    ToastUtils2.showWarning(StockOfflineDetailActivity.this, "最多可输入200字");
                } else {
                    dialog.dismiss();
                    submitDiff(reason);
                }
            }
        });
    }

    /**
     * With no goods it shows a message and sends nothing; otherwise it sends the bill id, paper
     * count, SKU id and SPU id of every goods row as JSON.
     */
    private void submitDiff(String diffReason) {
        if (goodsList == null || goodsList.size() < 1) {
            new MessageDialog(this, "请添加需要提交的商品").show();
            return;
        }
        pendingDiffReason = diffReason;
        List<BillContent> contentList = new ArrayList<>();
        for (BillGoodsDb item : goodsList) {
            BillContent content = new BillContent();
            content.setBillId(billId);
            content.setPaperNum(item.getPaperNum());
            content.setSkuId(item.getSkuId());
            content.setSpuId(item.getSpuId());
            contentList.add(content);
        }
        // Request code 1 makes onSuccess3 continue with the diff bill request once the content is
        // saved.
        BillJsApi.saveBillContent(this, localStorage, billId, JsonUtil.getInstance().toJson(contentList), this, 1);
    }

    /**
     * Sends the same content as submitDiff, but only when goods exist, and under request code 0,
     * which onSuccess3 ignores, so no diff bill is created.
     */
    private void saveDraft() {
        if (goodsList != null && goodsList.size() >= 1) {
            List<BillContent> contentList = new ArrayList<>();
            for (BillGoodsDb item : goodsList) {
                BillContent content = new BillContent();
                content.setBillId(billId);
                content.setPaperNum(item.getPaperNum());
                content.setSkuId(item.getSkuId());
                content.setSpuId(item.getSpuId());
                contentList.add(content);
            }
            BillJsApi.saveBillContent(this, localStorage, billId, JsonUtil.getInstance().toJson(contentList), this, 0);
        }
    }

    /**
     * Drives the submit chain: code 1 (content saved) sends createDiffBill with code 2, and code 2
     * marks the bill submitted; any other code only reaches the parent handler.
     */
    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        if (what == 1) {
            BillJsApi.createDiffBill(this, localStorage, billId, pendingDiffReason, this, 2);
        } else if (what == 2) {
            ToastUtils2.showSuccess(this, "提交成功");
            // The local copy is set to state 5 with the submitted reason and stored, so later
            // reads of this bill show it as submitted with scanning disabled.
            billDb.setBillState(5);
            billDb.setBillStateName("已提交");
            billDb.setDiffReason(pendingDiffReason);
            BillDbHelper.updateBill(billDb, this);
            finish();
        }
    }

    /**
     * The draft save is started after the parent handling of Back, so the goods are still sent
     * under code 0 when the screen closes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        saveDraft();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.dalmetor.lib.R.id.img_return:
                onBackPressed();
                break;
            case R.id.offlineWarehouseDetail_scan:
                // The scan screen gets the bill id and hand-work flag; changes made there appear
                // here through onResume.
                Intent scanIntent = new Intent(this, ScanOfflineDetailActivity.class);
                scanIntent.putExtra("billId", billId);
                scanIntent.putExtra("isHandWork", handWork);
                startActivity(scanIntent);
                break;
            case R.id.offlineWarehouseDetail_submit:
                // Hand-work bills of any type but 30 are submitted with no reason; otherwise the
                // dialog appears only when some goods row differs.
                if (handWork && billType != 30) {
                    submitDiff(null);
                } else if (hasDiffGoods()) {
                    showDiffReasonDialog();
                } else {
                    submitDiff(null);
                }
                break;
            case R.id.offlineWarehouseDetail_diffDetail:
                // Passes the bill id and type to the diff detail screen.
                Intent diffIntent = new Intent(this, DiffDetailActivity.class);
                diffIntent.putExtra("billId", billId);
                diffIntent.putExtra("billType", billType);
                startActivity(diffIntent);
                break;
            case R.id.offlineWarehouseDetail_billInfo_Text:
                billInfoLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.offlineWarehouseDetail_billInfo_close:
                billInfoLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_offline_detail);
        localStorage = new LocalStorage(this);
        backButton = findViewById(com.dalmetor.lib.R.id.img_return);
        titleText = findViewById(R.id.header_title);
        scanButton = findViewById(R.id.offlineWarehouseDetail_scan);
        quantityText = findViewById(R.id.offlineWarehouseDetail_numText);
        diffNumLabel = findViewById(R.id.offlineWarehouseDetail_diffNumText);
        billNumText = findViewById(R.id.offlineWarehouseDetail_billNum);
        paperNumText = findViewById(R.id.offlineWarehouseDetail_paperNum);
        diffTotalText = findViewById(R.id.offlineWarehouseDetail_diffNum);
        submitButton = findViewById(R.id.offlineWarehouseDetail_submit);
        diffDetailButton = findViewById(R.id.offlineWarehouseDetail_diffDetail);
        billInfoButton = findViewById(R.id.offlineWarehouseDetail_billInfo_Text);
        billInfoCodeText = findViewById(R.id.offlineWarehouseDetail_billInfo_billCode);
        billInfoStateText = findViewById(R.id.offlineWarehouseDetail_billInfo_billState);
        billInfoTargetText = findViewById(R.id.offlineWarehouseDetail_billInfo_out_targetStorageName1);
        billInfoOutStorageText = findViewById(R.id.offlineWarehouseDetail_billInfo_outStorageName);
        billInfoLayout = findViewById(R.id.offlineWarehouseDetail_billInfo);
        billCodeLabel = findViewById(R.id.offlineWarehouseDetail_billCode_Text);
        billCodeText = findViewById(R.id.offlineWarehouseDetail_billCode);
        relationCodeLabel = findViewById(R.id.offlineWarehouseDetail_relationBillCode_Text);
        relationCodeText = findViewById(R.id.offlineWarehouseDetail_relationBillCode);
        outStorageNameText = findViewById(R.id.offlineWarehouseDetail_outStorageName);
        billStateText = findViewById(R.id.offlineWarehouseDetail_billState);
        inLayout = findViewById(R.id.offlineWarehouseDetail_inLayout);
        inTypeText = findViewById(R.id.offlineWarehouseDetail_in_type);
        inStorageNameText = findViewById(R.id.offlineWarehouseDetail_in_storageName);
        outLayout = findViewById(R.id.offlineWarehouseDetail_outLayout);
        outTypeText = findViewById(R.id.offlineWarehouseDetail_out_type);
        expCompNameText = findViewById(R.id.offlineWarehouseDetail_out_expCompName);
        targetStorageNameText = findViewById(R.id.offlineWarehouseDetail_out_targetStorageName);
        expOrderNoText = findViewById(R.id.offlineWarehouseDetail_out_expOrderNo);
        targetAddressText = findViewById(R.id.offlineWarehouseDetail_out_targetAddress);
        linkmanText = findViewById(R.id.offlineWarehouseDetail_out_linkman);
        linkPhoneText = findViewById(R.id.offlineWarehouseDetail_out_linkPhone);
        createNameText = findViewById(R.id.offlineWarehouseDetail_createName);
        createDateText = findViewById(R.id.offlineWarehouseDetail_createDate);
        diffReasonText = findViewById(R.id.offlineWarehouseDetail_diffReason);
        billRemarkText = findViewById(R.id.offlineWarehouseDetail_billRemark);
        goodsListView = findViewById(R.id.offlineWarehouseDetail_listView);

        // The bill itself is not loaded here; onResume calls refreshData, which also covers the
        // first display.
        billId = getIntent().getStringExtra("billId");
        bindClickListeners();
        initBillType();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    public String getPageName() {
        return "离线出入库单详情";
    }
}
