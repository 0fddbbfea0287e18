/*
 * Lets a cashier split an order's amount across payment methods, submit the split, and follow the
 * payment until a result page opens. A sticky PaymentBean event, delivered once initViews
 * registers with EventBus, fills the order fields and the method list. If a prepaid-card method
 * (code 101) is present, the store balance is requested with code 9. Tapping pay builds
 * payChannels from the adapter's per-row amounts, may verify an SMS code (code 6) or scan a staff
 * auth code, then calls applyPosCashier (code 0). A successful submit starts polling
 * queryTradeResult (code 1) every 6 seconds, at most 20 times, and the final status opens
 * PayResultActivity. Replies arrive in onSuccess3 or onResponseCode, keyed by the request code
 * sent with each call.
 */
package com.dalmetor.smart.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.thirdparty.zxing.ScanPayActivity;
import com.dalmetor.util.CallbackHolder;
import com.dalmetor.util.DialogUtils;
import com.dalmetor.util.ScreenUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.shop.adapter.PaymentAdapter;
import com.dalmetor.api.request.ApiRequests;
import com.dalmetor.api.request.LoadingDialog;
import com.dalmetor.smart.shop.entity.ExtBean;
import com.dalmetor.smart.shop.entity.PayChannelInfo;
import com.dalmetor.smart.shop.entity.PaymentBean;
import com.dalmetor.smart.shop.entity.PymentResult;
import com.dalmetor.smart.shop.entity.StatusResult;
import com.dalmetor.smart.shop.entity.StorePayCalInfo;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the adapter's PaymentListener, receiving amount changes and phone input, and as the
 * click handler for the pay button, the cancel button and the cancel dialog's buttons.
 */
public class PayMethodsActity extends BaseActivity implements PaymentAdapter.PaymentListener, View.OnClickListener {

    PaymentAdapter payMethodAdapter; // 支付方式列表适配器
    private PaymentBean payment;
    private String extStoreGoods; // 店铺商品
    private int num; // 订单商品数量
    private StorePayCalInfo calInfo; // 门店支付试算结果
    private double maxBalance; // 门店可用余额

    List<PaymentBean.PayMethodVOsBean> payMethods; // 支付方式列表

    /**
     * busiScanIndex is a position in payChannels, not in payMethods, of the channel that needs a
     * staff-scanned auth code; -1 means there is none. cashierType comes from the intent and stays
     * -1 when absent.
     */
    private int busiScanIndex = -1, cashierType = -1;
    /**
     * Rebuilt on every submitPayment and serialized into payChannelStr, which also goes to the
     * failure page.
     */
    List<PayChannelInfo> payChannels = new ArrayList<>();
    String payChannelStr, customId;
    double amount; // 待支付金额
    /**
     * Counts DOING replies since the last successful submit, which resets it to 0.
     */
    private int pollCount = 0;
    String bizUniqueId; // 支付单号
    /**
     * Created lazily and shared by the payment poll and the phone-input debounce; onDestroy clears
     * both.
     */
    Handler handler;
    /**
     * Keeps the last pending store recalculation so that newer phone input can cancel it.
     */
    Runnable delayedRunnable;
    ListView listView;
    TextView payButton;
    TextView totalTv;
    TextView surplusTv;


    /**
     * Runs from onCreate after setContentView. Registration in bindViews must come after the views
     * are found, because a sticky PaymentBean can be handed to info() during register, and info()
     * writes to listView and the text views at once.
     */
    void initViews() {
        listView = findViewById(R.id.payMethods_listView);
        payButton = findViewById(R.id.payMethods_pay);
        payMethods = new ArrayList<>();
        bindViews();
    }

    private void bindViews() {
        totalTv = findViewById(R.id.total_tv);
        surplusTv = findViewById(R.id.surplus_tv);
        EventBus.getDefault().register(this);
    }

    /**
     * Sticky, so a PaymentBean posted before this screen opened is still delivered. Order extras
     * are read from the launching intent. The bean's amount fills both the total and the remaining
     * display until the adapter reports entered amounts.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void info(PaymentBean bean) {
        if (bean != null) {
            this.payment = bean;
            Intent intent = getIntent();
            if (intent != null) {
                num = intent.getIntExtra("num", 0);
                customId = intent.getStringExtra("customId");
                cashierType = intent.getIntExtra("cashierType", -1);
                extStoreGoods = getIntent().getStringExtra("extStoreGoods");
                bizUniqueId = bean.getBizUniqueId();
                amount = bean.getAmt().getAmount();
                listView.setAdapter(payMethodAdapter);
                totalTv.setText("¥ " + StringUtils.formatMoney(amount));
                surplusTv.setText("¥ " + StringUtils.formatMoney(amount));

                // 收银类型：1-导购app, 2-MIS POS, 其它按导购app处理
                if (cashierType == 1) {
                    payMethods = bean.getPayMethodMap().getSHOPING_GUIDE_APP() != null ? bean.getPayMethodMap()
                            .getSHOPING_GUIDE_APP() : new ArrayList<PaymentBean.PayMethodVOsBean>();
                } else if (cashierType == 2) {
                    payMethods = bean.getPayMethodMap().getMIS_POS() != null ? bean.getPayMethodMap()
                            .getMIS_POS() : new ArrayList<PaymentBean.PayMethodVOsBean>();
                } else {
                    payMethods = bean.getPayMethodMap().getSHOPING_GUIDE_APP() != null ? bean.getPayMethodMap()
                            .getSHOPING_GUIDE_APP() : new ArrayList<PaymentBean.PayMethodVOsBean>();
                }

                // When the chosen cashier type has no methods, no adapter is created and no
                // balance request is sent.
                if (payMethods == null || payMethods.size() == 0) return;
                payMethodAdapter = new PaymentAdapter(payMethods, PayMethodsActity.this, amount, this);
                listView.setAdapter(payMethodAdapter);
                // The reply is handled in onSuccess3 case 9, which stores calInfo and passes
                // maxBalance to the adapter. An empty phone is sent here; a typed phone later
                // triggers code 8.
                if (hasPrepaidCard()) {
                    // 计算门店可用余额
                    ApiRequests.calculatePrice(this, new LocalStorage(this), customId,
                        bizUniqueId, extStoreGoods, "", this, 9);
                }
            }
        }
    }

    /**
     * Matches on method code 101, the same code submitPayment uses to attach PRECARD_INFO.
     */
    private boolean hasPrepaidCard() {
        for (PaymentBean.PayMethodVOsBean payMethod : payMethods) {
            if (payMethod.getPayMethod().getCode() == 101) return true;
        }
        return false;
    }

    /**
     * Handles replies that are not successes. Code 1 opens the failure page with the server's
     * exception message. Code 8 clears calInfo, so a later submit carries no PRECARD_INFO. All
     * other codes go to the base class.
     */
    @Override
    public void onResponseCode(int whatCode, Response response) {
        if (response == null) {
            ToastUtils2.showCenterToast(this, "网络不给力!请检查网络...");
            return;
        }
        LoadingDialog.dismiss();

        if (whatCode == 1) { // 轮询交易支付结果
            ResultDto<String> result = JsonUtil.getInstance().fromJson(response.get().toString(), ResultDto.class);
            String failMsg = result.getExceptionMessage();

            Intent intent = new Intent(PayMethodsActity.this, PayResultActivity.class);
            intent.putExtra("orderId", bizUniqueId);
            intent.putExtra("failMsg", failMsg);
            intent.putExtra("payChannelStr", payChannelStr);
            intent.putExtra("type", 2); // 交易失败 type=2
            startActivity(intent);
        } else if (whatCode == 8) {  // 门店金额计算失败
            calInfo = null;
        } else {
            super.onResponseCode(whatCode, response);
        }
    }

    /**
     * Each case parses the body into a ResultDto whose TypeToken matches the request made under
     * that code.
     */
    @Override
    public void onSuccess3(int whatCode, Response response) {
        super.onSuccess3(whatCode, response);
        ResultDto<?> dto;
        switch (whatCode) {
            case 0: // 提交支付渠道
                dto = JsonUtil.getInstance().fromJson(response.get().toString(),
                        new TypeToken<ResultDto<PymentResult>>() {
                        }.getType());
                PymentResult pymentResult = (PymentResult) dto.getResultObject();
                // A null result object leaves the screen unchanged and starts no polling.
                if (pymentResult != null) {
                    pollCount = 0;
                    queryPayResult();
                }
                break;
            case 1: // 查询交易结果，处理中则6秒后重新查询
                dto = JsonUtil.getInstance().fromJson(response.get().toString(),
                        new TypeToken<ResultDto<StatusResult>>() {
                        }.getType());
                StatusResult resultObject = (StatusResult) dto.getResultObject();
                if (resultObject != null) {
                    String desc;
                    // Polling limit, traced: the first DOING makes pollCount 1 and schedules a
                    // re-query. Replies 1 to 19 each schedule another query 6 s later. The 20th
                    // DOING gives up, so there are at most 20 queries and 114 s of delay.
                    if (resultObject.getStatus().getName().equals("DOING")) {
                        ++pollCount;
                        if (pollCount < 20) {
                            if (handler == null) handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    queryPayResult();
                                }
                            }, 6000);
                        } else {
                            LoadingDialog.dismiss();
                            desc = "支付查询失败，请在pos中查看订单支付结果";
                            Intent intent = new Intent(PayMethodsActity.this, PayResultActivity.class);
                            intent.putExtra("orderId", bizUniqueId);
                            intent.putExtra("failMsg", desc);
                            intent.putExtra("payChannelStr", payChannelStr);
                            intent.putExtra("type", 2); // 交易失败 type=2
                            startActivity(intent);
                        }
                    } else if (resultObject.getStatus().getName().equals("SUCCESS")) {
                        LoadingDialog.dismiss();
                        Intent intent = new Intent(PayMethodsActity.this, PayResultActivity.class);
                        intent.putExtra("orderId", bizUniqueId);
                        intent.putExtra("comdName", payment.getSubject());
                        intent.putExtra("num", num + "");
                        intent.putExtra("sumprice", amount);
                        intent.putExtra("customId", customId);
                        intent.putExtra("type", 1); // 交易成功 type=1
                        setResult(6, null);
                        startActivity(intent);
                        finish();
                    } else {
                        desc = "支付查询失败，请在pos中查看订单支付结果";
                        LoadingDialog.dismiss();
                        Intent intent = new Intent(PayMethodsActity.this, PayResultActivity.class);
                        intent.putExtra("orderId", bizUniqueId);
                        intent.putExtra("failMsg", desc);
                        intent.putExtra("payChannelStr", payChannelStr);
                        intent.putExtra("type", 2); // 交易失败 type=2
                        startActivity(intent);
                    }
                }
                break;
            case 3: // 取消订单
                String desc = "收银已取消";
                ToastUtils2.showCenterToast(this, desc);
                setResult(6, null);
                finish();
                break;
            case 6: // 提交验证码
                dto = JsonUtil.getInstance().fromJson(response.get().toString(),
                        new TypeToken<ResultDto<Boolean>>() {
                        }.getType());
                // On a true reply, dispatchPay reuses the payChannels built by the submitPayment
                // call that sent the code.
                boolean isRight = (Boolean) dto.getResultObject();
                if (isRight) {
                    dispatchPay();
                } else {
                    ToastUtils2.showCenterToast(this, "验证码错误");
                }
                break;
            // Unlike case 9, this only updates the store info; the available balance shown by the
            // adapter is left as it was.
            case 8: // 输入手机号后的门店金额计算
                dto = JsonUtil.getInstance().fromJson(response.get().toString(),
                        new TypeToken<ResultDto<StorePayCalInfo>>() {
                        }.getType());
                calInfo = (StorePayCalInfo) dto.getResultObject();
                if (payMethodAdapter != null) {
                    payMethodAdapter.setStorePayInfo((StorePayCalInfo) dto.getResultObject());
                }
                break;
            case 9: // 门店金额计算
                dto = JsonUtil.getInstance().fromJson(response.get().toString(),
                        new TypeToken<ResultDto<StorePayCalInfo>>() {
                        }.getType());
                calInfo = (StorePayCalInfo) dto.getResultObject();
                maxBalance = calInfo.getMaxCanUseBalance();
                if (payMethodAdapter != null) {
                    payMethodAdapter.setStorePayInfo((StorePayCalInfo) dto.getResultObject());
                    payMethodAdapter.setStoreAvailable(maxBalance);
                }
                break;
            default:
                break;
        }
    }

    /**
     * payAmounts is keyed by row index in payMethods, and rows with a null or zero amount are
     * skipped. Example: with three methods and amounts {0: 50.0, 2: 30.0}, two channels are built.
     * If row 2 is the staff-scan method, busiScanIndex becomes 1, its place in payChannels.
     */
    public void submitPayment() {
        busiScanIndex = -1; // 店员扫码支付渠道标记重置
        payChannels.clear();

        // 提交支付渠道
        Map<Integer, Double> payAmounts = payMethodAdapter.getPayAmounts();
        for (int i = 0; i < payMethods.size(); i++) {
            if (payAmounts.get(i) != null && payAmounts.get(i) != 0) {
                PaymentBean.PayMethodVOsBean payment = payMethods.get(i);
                PayChannelInfo payChannel = new PayChannelInfo();
                ExtBean ext = new ExtBean();
                // Set for every cashierType except 1, including the default -1.
                if (cashierType != 1) ext.setUse_mispos("true"); //  如果由MIS-POS发起，置为true
                // The store calculation is attached as JSON only when the last calculation
                // succeeded.
                if (payment.getPayMethod().getCode() == 101 && calInfo != null) { // 门店支付额度
                    ext.setPRECARD_INFO(JsonUtil.getInstance().toJson(calInfo));
                }
                payChannel.setAmt(payAmounts.get(i));
                payChannel.setCustPayMethodCode(payment.getCustPayMethodCode());
                payChannel.setPayMethod(payment.getPayMethod().getName());
                payChannel.setExt(ext);
                payChannels.add(payChannel);

                // 店员扫码支付渠道标记
                if (payment.isBusiScanCust()) {
                    busiScanIndex = payChannels.size() - 1;
                }
            }
        }

        // 预付卡
        boolean prepaidCard = false;
        // Here the prepaid card is recognized by the channel name "PREPAYCARD", not by code 101.
        for (int i = 0; i < payChannels.size(); i++) {
            if (payChannels.get(i).getPayMethod().equals("PREPAYCARD")) {
                prepaidCard = true;
                break;
            }
        }
        // Verification is required only when a prepaid channel exists and a phone was typed;
        // without a phone the payment goes straight on.
        if (prepaidCard && !TextUtils.isEmpty(payMethodAdapter.getPhone())) { // 需要输入验证码
            submitVerifyCode();
        } else { // 无需输入验证码
            dispatchPay();
        }
    }

    /**
     * Sends the adapter's phone and typed code with request code 6. An empty code only shows a
     * toast, and nothing is submitted.
     */
    private void submitVerifyCode() {
        if (!TextUtils.isEmpty(payMethodAdapter.getInputText())) {
            com.dalmetor.net.ApiRequests.sendSmsMessage(this, payMethodAdapter.getPhone(),
                    6, this, payMethodAdapter.getInputText());
        } else {
            ToastUtils2.showCenterToast(this, "请输入验证码");
        }
    }

    /**
     * For staff-initiated checkout (type 1) with a staff-scan channel, the pay request waits for
     * the scanner to return an auth code. In every other case it is sent directly.
     */
    private void dispatchPay() {
        if (cashierType == 1) { // 店员发起收银
            for (int i = 0; i < payChannels.size(); i++) {
                // 店员是否勾选了店员收款支付渠道
                if (busiScanIndex != -1) {
                    scanAuthCode(); // 扫码获取授权码
                    return;
                }
            }
        }
        requestPay();
    }

    /**
     * payChannelStr is kept in a field because the failure pages show it. The request carries
     * applyId, device id and cashierType under code 0.
     */
    private void requestPay() {
        LoadingDialog.show(this);
        payChannelStr = JsonUtil.getInstance().toJson(payChannels);
        // 提交支付
        ApiRequests.applyPosCashier(this, new LocalStorage(this), payment.getApplyId(), payChannelStr,
            ScreenUtils.getDeviceId(this), cashierType, this, 0);
    }

    /**
     * Queries by applyId under code 1; each reply either reschedules this call or ends polling in
     * onSuccess3.
     */
    public void queryPayResult() { // 轮询支付结果
        ApiRequests.queryTradeResult(this, new LocalStorage(this), payment.getApplyId(), this, 1);
    }

    /**
     * The listener is placed in the shared CallbackHolder before ScanPayActivity opens. A scanned
     * auth id is written into the ext of the channel at busiScanIndex, and the payment is then
     * sent. Cancelling only shows a toast, and no payment is sent.
     */
    public void scanAuthCode() { // 扫码获取店员收款授权码
        CallbackHolder.getInstance().setListener(new CallbackHolder.MessageListener() {
            @Override
            public void onMessage(String authId) { // 扫码授权成功
                payChannels.get(busiScanIndex).getExt().setScan_b2c_auth_id(authId);
                requestPay();
            }

            @Override
            public void onError(String authId) { // 扫码授权取消
                ToastUtils2.showCenterToast(PayMethodsActity.this, "扫码已取消");
            }
        });
        startActivityForResult(new Intent(PayMethodsActity.this, ScanPayActivity.class), 1000);
    }

    /**
     * amountSummary[0] is the sum entered and [1] the amount still unpaid; pay stays disabled
     * while anything is unpaid. Example: with an amount of 100 and 60 entered, the button shows 60
     * to pay, 40 remains, and the button is disabled.
     */
    @Override
    public void onAmountsChanged() { // 支付金额发生变化
        double[] amountSummary = payMethodAdapter.getAmountSummary();
        payButton.setText("支付¥" + StringUtils.formatMoney(amountSummary[0]));
        surplusTv.setText("¥ " + StringUtils.formatMoney(amountSummary[1]));
        if (amountSummary[1] > 0) {
            payButton.setEnabled(false);
        } else {
            payButton.setEnabled(true);
        }
    }

    /**
     * Debounce: each input cancels the pending runnable, so request code 8 runs only after 1.5 s
     * without new input, using the latest phone.
     */
    @Override
    public void onPhoneInput(final String phone) {
        // 输入手机号后延迟重新进行门店金额试算
        if (handler == null) handler = new Handler();
        handler.removeCallbacks(delayedRunnable); // 移除之前未执行的延迟任务
        delayedRunnable = new Runnable() { // 创建新的延迟任务
            @Override
            public void run() {
                ApiRequests.calculatePrice(PayMethodsActity.this, new LocalStorage(PayMethodsActity.this),customId, bizUniqueId,
                    extStoreGoods, phone, PayMethodsActity.this, 8);
            }
        };
        handler.postDelayed(delayedRunnable, 1500); // 延迟1.5秒执行
    }

    /**
     * cancle and confirm are the buttons of the dialog built in showCancelDialog. Confirm sends
     * cancelOrder under code 3, and a successful reply finishes with result 6.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.payMethods_cancelOrder:
                showCancelDialog();
                break;
            case R.id.cancle:
                DialogUtils.dismissDialog();
                break;
            case R.id.confirm:
                DialogUtils.dismissDialog();
                ApiRequests.cancelOrder(this, new LocalStorage(this), this, bizUniqueId, 3);
                break;
            case R.id.payMethods_pay:
                submitPayment();
                break;
            default:
                break;
        }
    }

    /**
     * Reuses a shared dialog layout and relabels its text; both buttons route back through
     * onClick.
     */
    private void showCancelDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_order_custom_take, null, false);
        TextView tvTip = (TextView) view.findViewById(R.id.confirmTakeGoods);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        tvTip.setText("放弃本次收银?");
        confirm.setText("放弃");
        cancle.setText("取消");
        cancle.setOnClickListener(this);
        confirm.setOnClickListener(this);
        DialogUtils.showCenterDialog(this, view, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_methods);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        // Drops pending polls and recalculations so none run after the screen is gone.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    @Override
    public String getPageName() {
        return "支付方式";
    }
}
