/*
 * Lets a member choose how many loyalty points to spend on the current order, checks the typed
 * amount, and returns it to the caller. initData reads the phone, order total, discount limit and
 * the "canUserIntegral" flag from the launching intent, then sends two requests. Their answers
 * come back through onSuccess3: what 0 fills the ratio and ceiling, and what 1 fills the member's
 * balance. Each edit of the input is checked against those three values before the confirm button
 * is enabled. On confirm the amount goes back with result code 2, and the phone is stored in
 * SessionHolder so a later visit can reuse the stored order total.
 */
package com.dalmetor.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.CustomDto;
import com.dalmetor.comm.entity.OrderIntegralDto;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.member.manager.SessionHolder;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;

/**
 * 积分使用
 */
public class IntegralActivity extends BaseActivity implements View.OnClickListener {

    //标题栏
    TextView titleText;
    //当前最新积分
    TextView currentIntegralText;
    //最低限制折扣
    TextView limitDiscountText;
    //积分比例
    TextView integralText;
    //抵用金
    TextView cashText;
    //积分输入提示信息
    TextView msgText;
    //确认使用的积分
    EditText useIntegralInput;
    //确认按钮
    TextView confirmButton;

    //当前会员积分
    Long effectCredit;
    //积分比例
    Long creditRatio = 0L;
    //使用的积分
    Long selectedIntegral = 0L;
    //订单总金额
    private String orderSumMoney = "";
    //商品是否可以使用积分，true，false
    boolean canUseIntegral;
    //最多可用积分
    Long maxUsableIntegral = 0L;
    //会员手机号
    private String phone = "";
    //存储进来时接收数据的手机号
    private String savedPhone = "";
    //当前选择会员
    private SessionHolder memberManager;

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(confirmButton.getWindowToken(), 0);
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.naviBar_title);
        currentIntegralText = (TextView) findViewById(R.id.integral_currentIntegral);
        limitDiscountText = (TextView) findViewById(R.id.integral_limitDiscount);
        integralText = (TextView) findViewById(R.id.integral_integral);
        cashText = (TextView) findViewById(R.id.integral_cash);
        msgText = (TextView) findViewById(R.id.integral_msg);
        useIntegralInput = (EditText) findViewById(R.id.integral_useIntegral);
        confirmButton = (TextView) findViewById(R.id.integral_confirm);
    }

    private void bindListeners() {
        //返回
        findViewById(com.dalmetor.lib.R.id.img_return).setOnClickListener(this);
        // Runs the checks on every edit; the order of the branches decides which message is shown.
        useIntegralInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入值为空
                if (StringUtils.isEmpty(s.toString())) {
                    confirmButton.setEnabled(false);
                    msgText.setText("请输入整数倍的积分");
                    msgText.setVisibility(View.VISIBLE);
                } else {
                    // The checks run in order: balance, then the per-order ceiling, then the
                    // ratio. For example, with balance 500, ceiling 300 and ratio 100, typing 400
                    // shows the ceiling message, 250 asks for a multiple, and 200 enables confirm.
                    selectedIntegral = Long.valueOf(s.toString());
                    if (effectCredit == null || selectedIntegral > effectCredit) {
                        confirmButton.setEnabled(false);
                        msgText.setVisibility(View.VISIBLE);
                        msgText.setText("还没有那么多积分哦");
                    } else if (!(maxUsableIntegral == null) && selectedIntegral > maxUsableIntegral) {
                        confirmButton.setEnabled(false);
                        msgText.setVisibility(View.VISIBLE);
                        msgText.setText("最多可用积分为" + maxUsableIntegral);
                    } else {
                        // The ratio is tested against 0 first so the modulo never divides by zero.
                        if (creditRatio == 0 || selectedIntegral % creditRatio != 0) {
                            confirmButton.setEnabled(false);
                            msgText.setText("请输入整数倍的积分");
                            msgText.setVisibility(View.VISIBLE);
                        } else {
                            confirmButton.setEnabled(true);
                            msgText.setVisibility(View.GONE);
                            // Even a valid amount leaves confirm disabled when the caller said the
                            // goods cannot use points.
                            if (!canUseIntegral) {
                                confirmButton.setEnabled(false);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        initViews();
        initData();
    }

    /**
     * 初始化界面数据
     */
    void initData() {
        titleText.setText("积分抵扣");
        phone = getIntent().getStringExtra("phone");
        memberManager = SessionHolder.getInstance();
        // SessionHolder keeps the last confirmed phone as its primary value and that visit's order
        // total as its secondary value. The branches below decide whether the stored total can be
        // reused.
        memberManager.notifyChange(phone);
        //如果输入的号码有变化，则订单信息也随之变化
        if (!memberManager.getPrimaryValue().equals(phone)) {
            orderSumMoney = getIntent().getStringExtra("orderSumMoney");
            memberManager.setSecondaryValue(orderSumMoney);
        } else {
            orderSumMoney = memberManager.getSecondaryValue();
        }
        // An empty primary value means no phone has been confirmed yet, so the intent's total is
        // taken and stored.
        if (memberManager.getPrimaryValue().equals("")) {
            orderSumMoney = getIntent().getStringExtra("orderSumMoney");
            memberManager.setSecondaryValue(orderSumMoney);
        }

        String customId = getIntent().getStringExtra("customId");
        // Falls back to the intent when the stored total was an empty string.
        if (orderSumMoney.equals("")) {
            orderSumMoney = getIntent().getStringExtra("orderSumMoney");
        }
        String limitDiscount = getIntent().getStringExtra("limitDiscount");
        if (!StringUtils.isEmpty(limitDiscount)) {
            limitDiscountText.setVisibility(View.VISIBLE);
            limitDiscountText.setText("任意商品折扣低于" + limitDiscount + "折，不可使用积分");
        } else {
            limitDiscountText.setVisibility(View.GONE);
        }
        canUseIntegral = getIntent().getBooleanExtra("canUserIntegral", false);
        // The request codes 0 and 1 select the branch in onSuccess3 that parses each answer.
        ApiRequests.queryOrderSum(IntegralActivity.this,
                new LocalStorage(IntegralActivity.this), customId, orderSumMoney, IntegralActivity.this, 0);
        ApiRequests.queryCustomerByMobile(IntegralActivity.this, new LocalStorage(IntegralActivity.this),
                phone, IntegralActivity.this, 1);
        // Confirm starts disabled, and the watcher is attached only after every field above is
        // set.
        confirmButton.setEnabled(false);
        bindListeners();
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        String result;
        ResultDto<CustomDto> resultDto;
        Type type;
        switch (what) {
            case 0:
                type = new TypeToken<ResultDto<OrderIntegralDto>>() {
                }.getType();
                ResultDto<OrderIntegralDto> integralDto = JsonUtil.getInstance().fromJson
                        (response.get().toString(), type);
                // A null result object leaves the ceiling and ratio unchanged.
                if (integralDto.getResultObject() != null) {
                    handleOrderIntegral(integralDto.getResultObject());
                }
                break;
            case 1:
                result = response.get().toString();
                type = new TypeToken<ResultDto<CustomDto>>() {
                }.getType();
                resultDto = JsonUtil.getInstance().fromJson(result, type);
                CustomDto customDto = resultDto.getResultObject();

                // The balance is read only when the customer object and its atom are both present;
                // otherwise effectCredit stays null.
                if (customDto != null && customDto.getCustomAtom() != null) {
                    String effectCredit = customDto.getEffectCredit();
                    this.effectCredit = Long.valueOf(effectCredit);
                    currentIntegralText.setText(effectCredit);
                }
                break;
        }
    }

    /**
     * 解析订单积分数据
     */
    private void handleOrderIntegral(OrderIntegralDto orderIntegralDto) {
        // When the order cannot use points, the screen closes at once with a toast.
        if (orderIntegralDto.getCanUseIntegral()) {
            maxUsableIntegral = Long.valueOf(orderIntegralDto.getMaxCanUseIntegral());
            // An empty ratio keeps the previous value, 0 at first, which blocks confirmation.
            if (!(StringUtils.isEmpty(orderIntegralDto.getIntegralCreditRatio()))) {
                creditRatio = Long.valueOf(orderIntegralDto.getIntegralCreditRatio());
            }
            integralText.setText(creditRatio + "");
            cashText.setText(orderIntegralDto.getIntegralRuanRatio());
        } else {
            ToastUtils2.showCenterToast(IntegralActivity.this, "不可以使用积分");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.dalmetor.lib.R.id.img_return) {
            hideKeyboard();
            finish();
            return;
        }

        if (id == R.id.integral_confirm) {
            hideKeyboard();
            Intent intent = new Intent();
            // The amount sent is the last value parsed by the watcher, which the enabled state
            // ties to a valid entry.
            intent.putExtra("integral", selectedIntegral);
            setResult(2, intent);
            savedPhone = getIntent().getStringExtra("phone");
            // Storing the phone makes the next visit with the same phone take the same-phone
            // branch in initData.
            memberManager.setPrimaryValue(savedPhone);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "积分使用";
    }
}
