/*
 * Lets staff exchange a member's credit. It shows the name and usable credit from the intent, then
 * refreshes that credit with a customer-detail request (tag 0) on every resume. On save the form
 * is validated and the exchange is posted (tag 1). On success it returns the remaining credit as
 * an int with RESULT_OK and finishes. The text watchers clear the error styling that validation
 * sets.
 */
package com.dalmetor.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmetor.R;
import com.dalmetor.util.ApiUrls;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.CustomDto;
import com.dalmetor.customer.request.CustomerApi;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.core.Utils;
import com.dalmetor.lib.core.callback.BaseRequest;
import com.dalmetor.lib.core.callback.RequestFactory;
import com.dalmetor.lib.entity.ResultDto;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

public class CreditExchangeActivity extends BaseActivity implements View.OnClickListener {
    private LocalStorage paramStore;
    private EditText amountInput, declareInput;
    private TextView characterTip, declareTip, creditErrorView, usableCreditView;
    /**
     * usableCredit starts from the intent and is replaced by the fetched value; exchangeAmount
     * holds the last submitted amount for the success handler.
     */
    private String usableCredit, exchangeAmount;
    private View useLayout;

    /**
     * Checks run in order: empty amount, a zero amount, amount above usable credit, then empty
     * declaration. Only the first failure is shown. exchangeAmount is kept in a field because the
     * success handler recomputes the remaining credit from it.
     */
    private void submitExchange() {
        exchangeAmount = amountInput.getText().toString().trim();
        String declare = declareInput.getText().toString().trim();
        if (exchangeAmount.equals("")) {
            creditErrorView.setVisibility(View.VISIBLE);
            creditErrorView.setText("请填写积分");
            useLayout.setBackgroundResource(R.drawable.exchange_use_bg_out_shape);
            return;
        }
        // Rejects an amount equal to zero, for example "0" or "0.0", before the balance check.
        if (Utils.subtract(exchangeAmount, "0") == 0) {
            creditErrorView.setVisibility(View.VISIBLE);
            creditErrorView.setText("兑换积分不能为0");
            useLayout.setBackgroundResource(R.drawable.exchange_use_bg_out_shape);
            return;
        }

        // A result below zero from Utils.subtract(usable, amount) means the amount exceeds the
        // usable credit, so the request is never sent.
        double remainingCredit = Utils.subtract(usableCredit, exchangeAmount);
        if (remainingCredit < 0) {
            creditErrorView.setVisibility(View.VISIBLE);
            creditErrorView.setText("超出会员当前可用积分");
            useLayout.setBackgroundResource(R.drawable.exchange_use_bg_out_shape);
            return;
        }

        if (declare.equals("")) {
            declareTip.setText("请填写兑换说明");
            declareTip.setVisibility(View.VISIBLE);
            declareInput.setBackgroundResource(R.drawable.exchange_use_bg_out_shape);
            return;
        }
        requestExchange(exchangeAmount, declare);
    }

    /**
     * Any edit of the declaration resets its border, hides its tip and shows the character count,
     * for example "12字" for twelve characters.
     */
    private TextWatcher declareWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            declareInput.setBackgroundResource(R.drawable.exchange_use_bg_shape);
            declareTip.setVisibility(View.INVISIBLE);
            characterTip.setText(s.length() + "字");
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Any edit of the amount resets the border and hides the error, so a validation message lasts
     * only until the next keystroke.
     */
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            useLayout.setBackgroundResource(R.drawable.exchange_use_bg_shape);
            creditErrorView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void initViews() {
        findViewById(R.id.exchange_save).setOnClickListener(this);
        useLayout = findViewById(R.id.exchange_use_layout);
        TextView name = (TextView) findViewById(R.id.exchange_name);
        Intent intent = getIntent();
        name.setText(intent.getStringExtra("name"));
        usableCreditView = (TextView) findViewById(R.id.exchange_usable);
        String intentCredit = intent.getStringExtra("credit");
        // A missing, empty or literal "null" credit extra is shown as "0".
        usableCredit = (null == intentCredit || "".equals(intentCredit) || "null".equals(intentCredit)) ? "0" : intentCredit;
        usableCreditView.setText(usableCredit);
        amountInput = (EditText) findViewById(R.id.exchange_use);
        amountInput.addTextChangedListener(amountWatcher);
        declareInput = (EditText) findViewById(R.id.exchange_declare);
        declareInput.addTextChangedListener(declareWatcher);
        characterTip = (TextView) findViewById(R.id.exchange_character_tip);
        declareTip = (TextView) findViewById(R.id.exchange_declare_tip);
        creditErrorView = (TextView) findViewById(R.id.exchange_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_exchange);
        // Must be set before onResume runs fetchCustomer, which reads ids from it.
        paramStore = new LocalStorage(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        fetchCustomer();
    }

    private void fetchCustomer() {
        String brandId = paramStore.getItem("brandId");
        String appkey = paramStore.getItem("appkey");
        // 请求码 0：会员详情
        CustomerApi.queryCustomDetail(this, brandId, paramStore.getItem("customId"), paramStore.getItem("staffId"), appkey, 0, this);
    }

    public void requestExchange(String creditChange, String declare) {
        String brandId = paramStore.getItem("brandId");
        String customId = paramStore.getItem("customId");
        String staffId = paramStore.getItem("staffId");
        String appkey = paramStore.getItem("appkey");
        // 请求码 1：积分兑换
        final BaseRequest request = RequestFactory.newPostRequest(this, ApiUrls.exchangeCreditPath, 1);
        // The reason sent is the declaration prefixed with "积分兑换:"; the response reaches
        // onSuccess3 with tag 1.
        request.add("brandId", brandId)
                .add("customId", customId).add("staffId", staffId).add("credit", creditChange).add("reason", "积分兑换:" + declare)
                .execute(this, appkey);
    }

    @Override
    public String getPageName() {
        return "积分兑换";
    }

    @Override
    public void onSuccess3(int tag, Response jo) {
        super.onSuccess3(tag, jo);
        switch (tag) {
            case 0:
                ResultDto<CustomDto> dto = JsonUtil.getInstance().parse(jo.get().toString(), new TypeToken<ResultDto<CustomDto>>() {
                }.getType());
                CustomDto customDto = dto.getResultObject();
                // From here on, validation and the success result use the fetched credit instead
                // of the intent value.
                usableCredit = Utils.formatNumber(customDto.getCustomAtom().getCredit());
                usableCreditView.setText(usableCredit);
                break;
            case 1:
                Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                // The cast drops any fraction: usable "100" minus "30.5" gives 69.5, which becomes
                // 69; a negative value is sent as 0.
                int posVal = (int) Utils.subtract(usableCredit, exchangeAmount);
                intent.putExtra("currentCredit", posVal >= 0 ? posVal : 0);
                // CreditActivity reads the int extra "currentCredit" under request code 0.
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exchange_save:
                submitExchange();
                break;

        }
    }
}
