/*
 * Shows the goods of one bill that BillDbHelper.getDiffBillGoods returns, using the bill id and
 * bill type passed in the launching intent. onCreate binds the views, fills the header from the
 * bill type and shows no rows yet. The list is read from the database again in every onResume, so
 * coming back to this screen shows current data.
 */
package com.dalmetor.smart.stockBill.activity.offline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.f.adapter.OfflineWarehouseDetailAdapter;
import com.dalmetor.billing.js.BillDbHelper;
import com.dalmetor.pick.sound.BillStateFormatter;
import com.dalmetor.smart.stockBill.entity.db.BillGoodsDb;

import java.util.ArrayList;
import java.util.List;

public class DiffDetailActivity extends BaseActivity implements View.OnClickListener {

    private String billId;
    private ListView listView;
    private List<BillGoodsDb> goodsList = new ArrayList<>();
    private int billType;
    private String billTypeName;

    private TextView headerTitleView;
    private TextView countText;

    /**
     * Clears and refills the same goodsList instance, then builds a new adapter over it, so each
     * resume replaces the rows instead of adding to them; the adapter's third argument is false
     * here.
     */
    private void loadDiffList() {
        goodsList.clear();
        List<BillGoodsDb> list = BillDbHelper.getDiffBillGoods(this, billId);
        goodsList.addAll(list);
        OfflineWarehouseDetailAdapter adapter = new OfflineWarehouseDetailAdapter(this,goodsList,false);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diff_detail);
        headerTitleView = findViewById(R.id.header_title);
        countText = findViewById(R.id.diffDetail_numText);
        listView = findViewById(R.id.diffDetail_listView);
        billId = getIntent().getStringExtra("billId");
        initDefaults();
        showBillInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadDiffList();
    }

    private void initDefaults() {
    }

    private void showBillInfo(){
        Intent intent = getIntent();
        // The default 20 is the bill type the download screen passes to countBills for outbound
        // bills, so an intent with no "billType" is treated as outbound.
        billType = intent.getIntExtra("billType", 20);
        billTypeName = BillStateFormatter.getStockTypeName(billType);
        headerTitleView.setText("差异明细");
        // The count label is the type's display name followed by "数量" (quantity).
        countText.setText(billTypeName + "数量");
    }

    @Override
    public String getPageName() {
        return "差异明细页面";
    }
}
