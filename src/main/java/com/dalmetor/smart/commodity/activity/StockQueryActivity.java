/*
 * Looks up a product by a typed code and opens its detail screen. The code can be submitted with
 * the keyboard's search action, the Enter key or the confirm button, and all three go through
 * submitQuery. submitQuery rejects blank input with a toast, hides the keyboard and sends
 * ApiRequests.queryCustomCode with request code 0. onSuccess3 handles code 0 by clearing the field
 * and parsing a ResultDto<GoodsSkuDto>. It then either shows "无法识别" when there is no result
 * object, or starts CommodityDetailsActivity with the SKU's merchant code and brand SPU id.
 * onResponseCode also clears the field, and onResume gives it focus again.
 */
package com.dalmetor.smart.commodity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.GoodsSkuDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.util.InputMethodUtils;
import com.dalmetor.util.ToastUtils2;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

public class StockQueryActivity extends BaseActivity  implements View.OnClickListener {

    private EditText queryInput;
    /**
     * Created once in initView and reused for every query.
     */
    private LocalStorage apiCallback;

    private void queryStock(String code) {
        ApiRequests.queryCustomCode( this,apiCallback,code,this, 0);//自定义编码查询商品
    }


    private void initView() {
        apiCallback = new LocalStorage(this);

        TextView textView = findViewById(R.id.naviBar_title);
        textView.setText("查库存");

        queryInput = findViewById(R.id.stockQuery_edit);
        queryInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft-keyboard actions usually pass a null event, so the null check lets the
                // search action through on its own. A hardware Enter key only counts on key-down,
                // so one press submits once, not twice.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    submitQuery();
                }
                // The event is always reported as handled, so other keys and Enter key-ups are
                // consumed without starting a query.
                return true;
            }
        });

        Button cancelBtn = findViewById(R.id.stockQuery_cancel_btn);
        Button sureBtn = findViewById(R.id.stockQuery_sure_btn);
        sureBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    private void submitQuery() {
        // Input is trimmed first, so an entry of only spaces counts as empty and gets the
        // "请输入商品编码" toast.
        String inputContent = queryInput.getText().toString().trim();
        if(StringUtils.isEmpty(inputContent)){
            ToastUtils2.showCenterToast(this, "请输入商品编码");
            return;
        }
        if (queryInput != null) {
            InputMethodUtils.hideSoftInput(queryInput, this);
        }
        queryStock(inputContent);
    }

    @Override
    public void onResponseCode(int what, Response response) {
        super.onResponseCode(what, response);
        // Clearing here as well as in onSuccess3 leaves the field empty after a reply, so the next
        // code starts fresh.
        queryInput.setText("");
    }

    @Override
    public void onSuccess3(int async, Response response) {
        super.onSuccess3(async, response);
        if(async==0){
            queryInput.setText("");
            // A TypeToken keeps the generic GoodsSkuDto type at runtime, so the result object is
            // built as a GoodsSkuDto and the casts below hold.
            ResultDto resultDto = JsonUtil.getInstance().fromJsonType((String)response.get(), new TypeToken<ResultDto<GoodsSkuDto>>(){}.getType());
            // A reply with no result object means no product matched the code, so the user gets a
            // toast and no screen is opened.
            if (resultDto.getResultObject() == null) {
                ToastUtils2.showCenterToast(this, "无法识别");
                return;
            }
            String merchantCode = ((GoodsSkuDto)resultDto.getResultObject()).getMerchantCode();
            String brandSpuId = ((GoodsSkuDto)resultDto.getResultObject()).getBrandSpuId();
            Intent intent = new Intent(this, CommodityDetailsActivity.class);
            intent.putExtra("merchantCode", merchantCode);
            intent.putExtra("brandSpuId", brandSpuId);
            // Tells the detail screen that it was opened from this stock lookup.
            intent.putExtra("isStockSearch", true);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.stockQuery_cancel_btn://关闭
                finish();
                break;
            case R.id.stockQuery_sure_btn://确定
                submitQuery();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_query);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus is requested on every resume, so input typed after coming back from the detail
        // screen lands in the field.
        queryInput.requestFocus();
    }

    @Override
    public String getPageName() {
        return "PDA红外扫码查库存";
    }
}
