/*
 * Shows the summary of one packing bill. The header values arrive as strings in the launching
 * Intent, and the item rows are fetched once by bill id from BillJsApi. The response comes back in
 * onSuccess3 under request code 0 and is parsed into a list of WmsPackingBillItemAtom that is
 * bound to the list view. onCreate must set the layout before initView looks up the views, and
 * initView must run before initData writes into them.
 */
package com.dalmetor.smart.stockBill.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.f.adapter.PackingBillItemAdapter;
import com.dalmetor.billing.js.BillJsApi;
import com.dalmetor.lib.R;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.smart.stockBill.entity.WmsPackingBillItemAtom;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

public class PackingSummaryActivity extends BaseActivity {
    private TextView titleTv, billCodeTv, billStateTv, packingNumTv, billNumTv, diffNumTv;
    private ListView listView;
    private LocalStorage localStorage;

    private void initView() {
        // Created here because initData passes it to the item query.
        localStorage = new LocalStorage(this);
        ImageView backImg = findViewById(R.id.img_return);
        titleTv = findViewById(com.dalmetor.R.id.naviBar_title);
        titleTv.setText("汇总明细");
        billCodeTv = findViewById(com.dalmetor.R.id.packingSummary_billInfo_billCode);
        billStateTv = findViewById(com.dalmetor.R.id.packingSummary_billInfo_billState);
        packingNumTv = findViewById(com.dalmetor.R.id.packingSummary_packingNum);
        billNumTv = findViewById(com.dalmetor.R.id.packingSummary_billNum);
        diffNumTv = findViewById(com.dalmetor.R.id.packingSummary_diffNum);
        listView = findViewById(com.dalmetor.R.id.packingSummary_listView);
    }

    private void initData() {
        // All six values are read with getStringExtra, so the caller must put them as Strings; an
        // extra that is missing, or was put as another type, reads as null.
        String billId = getIntent().getStringExtra("billId");
        String billCode = getIntent().getStringExtra("billCode");
        String billState = getIntent().getStringExtra("billState");
        String billNum = getIntent().getStringExtra("billNum");
        String packingNum = getIntent().getStringExtra("packingNum");
        String diffNum = getIntent().getStringExtra("diffNum");

        billCodeTv.setText(billCode);
        billStateTv.setText(billState);
        billNumTv.setText("待装箱数量：" + billNum);
        packingNumTv.setText("装箱数量：" + packingNum);
        diffNumTv.setText("差异总数：" + diffNum);

        // Request code 0 must match case 0 in onSuccess3.
        BillJsApi.queryPackingItems(this, localStorage, billId, this, 0);
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        switch (what) {
            case 0:
                // A TypeToken keeps the generic type so that Gson builds WmsPackingBillItemAtom
                // objects inside the ResultDto.
                ResultDto<List<WmsPackingBillItemAtom>> resultDto = JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<List<WmsPackingBillItemAtom>>>() {
                }.getType());
                List<WmsPackingBillItemAtom> list = resultDto.getResultObject();
                // A null or empty result leaves the list view without an adapter, so no rows are
                // shown and the header values from the Intent remain.
                if (list != null && list.size() > 0) {
                    PackingBillItemAdapter summaryAdapter = new PackingBillItemAdapter(this, list);
                    listView.setAdapter(summaryAdapter);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The imported R is com.dalmetor.lib.R (used for img_return), so this screen's own layout
        // and view ids are written with the full com.dalmetor.R.
        setContentView(com.dalmetor.R.layout.activity_packing_summary);
        initView();
        initData();
    }

    @Override
    public String getPageName() {
        return "装箱单汇总明细";
    }
}
