/*
 * Builds one row per payment method, lets the user type an amount into each, and keeps those
 * amounts in payAmounts keyed by row position. Each row's watcher first applies the non-composable
 * and exclusive locks. It then caps the typed value at the smaller of the method's maximum and
 * what is left after the other rows, and reports the change to PaymentListener. Rows whose extJSON
 * holds a precard_phone_num show an SMS code field; the adapter acts as both the watcher for that
 * field and the callback for the code request. setStoreAvailable and setStorePayInfo redraw the
 * list so the breakdown for method code 101 appears.
 */
package com.dalmetor.shop.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.util.DecimalInputFilter;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.view.CountDownButton;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.shop.entity.PaymentBean;
import com.dalmetor.smart.shop.entity.StorePayCalInfo;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.reflect.TypeToken;

public class PaymentAdapter extends BaseAdapter implements TextWatcher, RequestCallback {
    private List<PaymentBean.PayMethodVOsBean> payMethods;
    private Context context;

    Map<Integer, Double> payAmounts;//每一种支付方式输入的金额
    private double totalAmount;//支付总金额

    private String phone;
    /**
     * Button of the row whose send button was tapped last; onSuccess3 starts its countdown, so it
     * must be assigned before sendVerifyCode runs.
     */
    private CountDownButton countDownButton;
    private StorePayCalInfo storePayInfo;
    private double storeAvailable;
    private String inputText;
    int nonComposableIndex = -1;//不可组合支付输入的下标
    /**
     * Position of the row that holds a nonzero amount for an exclusive method, or -1 when there is
     * none; while it is set, any input in another row is cleared.
     */
    int exclusiveIndex = -1;
    PaymentListener listener;

    /**
     * Keyed by pay method code, unlike payAmounts, which is keyed by position. It holds the text
     * last accepted for each method, so the watcher can ignore re-entries that carry the same
     * text.
     */
    private Map<Integer, String> lastInputs = new HashMap<>();

    public PaymentAdapter(List<PaymentBean.PayMethodVOsBean> payMethods, Context context,
                          double totalAmount, PaymentListener listener) {
        this.payMethods = payMethods;
        this.context = context;
        payAmounts = new HashMap<>();
        this.totalAmount = totalAmount;
        this.listener = listener;
    }


    @Override
    public int getCount() {
        return payMethods.size();
    }

    @Override
    public Object getItem(int position) {
        return payMethods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so each row's watchers
        // and listeners belong to that row alone and never stack on a recycled view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_paymethod, parent, false);
        final ImageView img = view.findViewById(R.id.payMethodItem_img);
        final TextView name = view.findViewById(R.id.payMethodItem_name);
        final TextView fill_tv = view.findViewById(R.id.fill_tv);
        final View itemView = view.findViewById(R.id.view);

        final LinearLayout code_ll = view.findViewById(R.id.code_ll);
        final TextView phoneNumber = view.findViewById(R.id.phoneNumber);
        final CountDownButton btn_tv = view.findViewById(R.id.btn_tv);

        final LinearLayout store_ll = view.findViewById(R.id.store_ll);
        final TextView store_amount = view.findViewById(R.id.store_amount);
        final TextView store_principalAmount = view.findViewById(R.id.store_principalAmount);
        final TextView store_giftAmount = view.findViewById(R.id.store_giftAmount);


        btn_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is stored before the request is sent, because the asynchronous
                // success callback has no other way to reach it.
                countDownButton = btn_tv;
                sendVerifyCode(phone);
            }
        });
        final EditText count = view.findViewById(R.id.payMethodItem_count);
        count.setFilters(new InputFilter[]{new DecimalInputFilter()});
        final PaymentBean.PayMethodVOsBean bean = payMethods.get(position);
        String extJSON = bean.getExtJSON();
        final double maxAmount = bean.getMaxAmt().getAmount();
        final boolean composable = bean.isComposable();
        final boolean exclusive = bean.isExclusive();

        ImageLoader.loadUrl(context, bean.getIconUrl(), img);
        name.setText(bean.getCustPayMethodName());

        // getString throws when the key is absent, and the code section is then left unchanged.
        // phone is a single field, so each row that has the key overwrites it, and every send
        // button uses the last value bound.
        if (!TextUtils.isEmpty(extJSON)) {
            try {
                JSONObject jsonObject = new JSONObject(extJSON);
                phone = jsonObject.getString("precard_phone_num");
                phoneNumber.setText(phone);
                code_ll.setVisibility(View.VISIBLE);
                EditText codeCount = view.findViewById(R.id.phone_count);
                codeCount.addTextChangedListener(this);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        // The stored-value breakdown is shown only for method code 101, and only after
        // setStorePayInfo has supplied data; in every other case the block is hidden.
        if (bean.getPayMethod().getCode() == 101 && storePayInfo != null) {
            store_ll.setVisibility(View.VISIBLE);
            store_amount.setText("本单可用：" + storeAvailable + "元");
            store_principalAmount.setText("充值金额：¥" + storePayInfo.getPrincipalAccPayAmt());
            store_giftAmount.setText("赠送金额：¥" + storePayInfo.getGiftAccPayAmt());

        } else {
            store_ll.setVisibility(View.GONE);
        }

        count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String preMoney = "";
                if (lastInputs.containsKey(bean.getPayMethod().getCode())) {
                    preMoney = lastInputs.get(bean.getPayMethod().getCode());
                }

                // Skips the call that setText triggers when the text equals the last accepted text
                // for this method, so a rewrite does not run the checks twice.
                if (!StringUtils.isEmpty(preMoney) && preMoney.equals(editable.toString()))
                    return;
                // Locks held by other rows win: while another row holds a non-composable or
                // exclusive amount, this row's input is erased.
                if (!composable && nonComposableIndex != -1 && nonComposableIndex != position) {
                    editable.clear();
                    return;
                }
                if (exclusiveIndex != -1 && exclusiveIndex != position) {
                    editable.clear();
                    return;
                }
                // An exclusive method must cover the whole total by itself. For example, with a
                // total of 100 and another row holding 30, the available amount is 70, which is
                // below 100, so the input is cleared.
                if (exclusive && getAvailableAmount(position) < totalAmount) {
                    editable.clear();
                    return;
                }
                //修改输入的金额
                if (StringUtils.isEmpty(editable.toString())) {
                    payAmounts.put(position, 0.0);
                    // Because editable is empty here, this notifies only when the previous
                    // accepted text was not empty.
                    if (bean.getPayMethod().getCode() == 101 && !preMoney.equals(editable.toString())) {
                        listener.onPhoneInput(editable.toString());
                    }
                    listener.onAmountsChanged();
                    if (nonComposableIndex == position) {
                        nonComposableIndex = -1;
                    }
                    if (exclusiveIndex == position) {
                        exclusiveIndex = -1;
                    }
                } else {
                    try {
                        double payValue = Double.valueOf(editable.toString());
                        double availableAmount;
                        availableAmount = getAvailableAmount(position);
                        // Worked example: total 100, other rows 40, maxAmount 50. The available
                        // amount of 60 is capped to 50, so typing 80 goes to the else branch,
                        // which stores 50 and rewrites the field.
                        if (availableAmount > maxAmount)
                            availableAmount = maxAmount;
                        if (payValue <= availableAmount) {
                            payAmounts.put(position, payValue);
                            if (bean.getPayMethod().getCode() == 101) {
                                listener.onPhoneInput(editable.toString());
                            }
                            listener.onAmountsChanged();
                        } else {
                            payAmounts.put(position, availableAmount);
                            // This setText re-enters the watcher with the capped text, which then
                            // passes the limit check.
                            count.setText(StringUtils.formatNumber(availableAmount));
                            if (bean.getPayMethod().getCode() == 101) {
                                listener.onPhoneInput(count.getText().toString());
                            }
                            listener.onAmountsChanged();
                        }
                    } catch (NumberFormatException e) {
                        // Unparsable text is replaced with "0", which re-enters the watcher and
                        // stores 0 for this row.
                        count.setText("0");
                    }

                    // Locks are decided from the stored amount, not the typed text, so a value
                    // rewritten to 0 releases the lock.
                    if (!composable) {
                        if (payAmounts.get(position) != 0) {
                            nonComposableIndex = position;
                        } else {
                            nonComposableIndex = -1;
                        }

                    }
                    if (exclusive) {
                        if (payAmounts.get(position) != 0) {
                            exclusiveIndex = position;
                        } else {
                            exclusiveIndex = -1;
                        }
                    }
                }
                // The text is read after any rewrite above, so the recorded value matches what the
                // field now shows.
                lastInputs.put(bean.getPayMethod().getCode(), count.getText().toString());
            }
        });

        // On the last row only, the child view with id "view" is hidden.
        if (position == payMethods.size() - 1) {
            itemView.setVisibility(View.GONE);
        }
        // This runs after the watcher is attached, so a restored amount passes the same lock and
        // limit checks as typed input.
        if (payAmounts.containsKey(position) && payAmounts.get(position) > 0)
            count.setText(StringUtils.formatNumber(payAmounts.get(position)));
        else
            count.setText("");

        //不可编辑
        count.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent arg1) {
                // Disabled methods lose focus so they cannot be edited. An enabled field that is
                // empty is prefilled with the available amount, and the watcher still caps it at
                // maxAmount. Returning false lets normal touch handling go on.
                if (!bean.isEnable()) {
                    count.setFocusable(false);
                    count.setFocusableInTouchMode(false);
                } else {
                    count.setFocusable(true);
                    count.setFocusableInTouchMode(true);
                    if (StringUtils.isEmpty(count.getText().toString())) {
                        count.setText(getAvailableAmount(position) + "");
                    }
                }
                return false;
            }
        });
        return view;
    }

    public String getInputText() {
        return inputText;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * 0 已填金额合计 1 剩余待付金额
     */
    public double[] getAmountSummary() {
        // Sums every stored amount and rounds both results. For example, a total of 100 with rows
        // holding 30 and 20 returns {50, 50}.
        double summary = 0;
        for (Map.Entry<Integer, Double> entry : payAmounts.entrySet()) {
            summary += entry.getValue();
        }
        double[] refs = {StringUtils.round(summary), StringUtils.round(totalAmount - summary)};
        return refs;
    }

    /**
     * 支付总金额减去其他支付方式已填的金额
     *
     * @param selected 支付方式的下标
     * @return 可支付的最大金额
     */
    public double getAvailableAmount(int selected) {
        // Skips only the selected row's entry. For example, with a total of 100, row 0 at 30 and
        // row 1 at 20, getAvailableAmount(1) returns 70.
        double amount = 0;
        for (Map.Entry<Integer, Double> entry : payAmounts.entrySet()) {
            if (selected != entry.getKey()) {
                amount += entry.getValue();
            }
        }
        return StringUtils.round(totalAmount - amount);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Attached to every SMS code field, so inputText holds the text of whichever field changed
        // last.
        inputText = s.toString();
    }

    /**
     * Returns the map itself, not a copy, so callers see later edits and can change the adapter's
     * state.
     */
    public Map<Integer, Double> getPayAmounts() {
        return payAmounts;
    }

    /**
     * Shows the same failure toast as onSuccess3's false branch and logRequest.
     */
    @Override
    public void onResponseCode(int what, Response response) {
        ToastUtils2.showCenterToast(context, "验证码发送失败");
    }

    /**
     * The response body is parsed as ResultDto<Boolean>; only a true result starts the countdown
     * on the stored button.
     */
    @Override
    public void onSuccess3(int what, Response response) {
        ResultDto<Boolean> result = JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<Boolean>>() {
        }.getType());
        if (result.getResultObject()) {
            countDownButton.startCountDown();
        } else {
            ToastUtils2.showCenterToast(context, "验证码发送失败");
        }
    }

    @Override
    public void logRequest(String result, String url, Map params, Response response) {
        ToastUtils2.showCenterToast(context, "验证码发送失败");
    }

    /**
     * notifyDataSetChanged rebuilds every row, and the rebuilt rows restore their amounts from
     * payAmounts.
     */
    public void setStoreAvailable(double storeAvailable) {
        this.storeAvailable = storeAvailable;
        notifyDataSetChanged();
    }

    public void setStorePayInfo(StorePayCalInfo storePayInfo) {
        this.storePayInfo = storePayInfo;
        notifyDataSetChanged();
    }

    private void sendVerifyCode(String phone) {
        ApiRequests.sendSmsPhone(context, phone, 0, this);
    }

    /**
     * onAmountsChanged fires after each stored amount change. onPhoneInput receives the amount
     * text of the method 101 row.
     */
    public interface PaymentListener {
        void onAmountsChanged();//金额有变化

        void onPhoneInput(String phone);
    }


}
