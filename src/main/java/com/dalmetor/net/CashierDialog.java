/*
 * Shows a bottom sheet with the item count and total of a PaymentBean and sends each cashier
 * action to another screen. show stores the activity, count and payment, inflates and lays out the
 * sheet, then initViews styles the POS entry and updateViews fills the labels. onClick serves the
 * sheet and the two centered dialogs opened through DialogUtils. Both payment buttons post the
 * PaymentBean on the default EventBus before starting PayMethodsActity with request code 1.
 * Whether orderId is empty decides whether the sheet can be cancelled and whether closing asks for
 * confirmation first.
 */
package com.dalmetor.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.DialogUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.thirdparty.zxing.ScanPayActivity;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.shop.activity.OrderResultActity;
import com.dalmetor.smart.shop.activity.PayMethodsActity;
import com.dalmetor.smart.shop.entity.PaymentBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom-sheet cashier shown over an activity. The single shared instance keeps the activity and
 * payment from the last show call until the next call replaces them.
 */
public class CashierDialog implements View.OnClickListener {
    /**
     * Created on the first getInstance call and reused by every later one.
     */
    public static CashierDialog instance;
    Activity activity;
    private PaymentBean payment;

    /**
     * Bound by initViews on each show call, so they point into the most recently inflated sheet.
     */
    private TextView toPayView, countView, amountView;
    private LinearLayout payLayout, onlinePayLayout;
    private String orderId;// 订单id
    private double sumPrice;// 需要支付的总价
    private String comdName;// 商品名称
    private String extStoreGoods;
    private String customId;// 顾客id
    private int num; // 支付商品的数量

    /**
     * Set to 4 by the cashierDialog_toPay click just before toPay reads it to pick the target
     * activity.
     */
    private int cashierType; // 支付方式
    /**
     * The sheet from the latest show call; dismiss and the close button act on this one only.
     */
    AlertDialog dialog;

    private CashierDialog() {
    }

    public static CashierDialog getInstance() {
        if (instance == null) {
            instance = new CashierDialog();
        }
        return instance;
    }

    /**
     * Binds the sheet controls to this listener and styles the POS entry from the payment's method
     * map. A CLOUD_POS entry shows it with the pos_alipay label and the cashier_right background.
     * Otherwise a MIS_POS entry shows it with the pay_pos_mispos image and no label, and with
     * neither it turns INVISIBLE. A null map leaves the layout's own visibility. payment must
     * already be set, which show does before calling this.
     */
    private void initViews(View view) {
        view.findViewById(R.id.cashierDialog_close).setOnClickListener(this);
        countView = (TextView) view.findViewById(R.id.cashierDialog_count);
        amountView = (TextView) view.findViewById(R.id.cashierDialog_amount);
        payLayout = (LinearLayout) view.findViewById(R.id.cashierDialog_payLayout);
        onlinePayLayout = (LinearLayout) view.findViewById(R.id.cashierDialog_onLinePayLayout);
        TextView tv = (TextView) view.findViewById(R.id.pos_alipay);
        onlinePayLayout.setOnClickListener(this);
        if (payment.getPayMethodMap() != null) {
            if (payment.getPayMethodMap().getCLOUD_POS() != null) {
                onlinePayLayout.setVisibility(View.VISIBLE);
                tv.setVisibility(View.VISIBLE);
                onlinePayLayout.setBackgroundResource(R.drawable.cashier_right);
            } else if (payment.getPayMethodMap().getMIS_POS() != null) {
                onlinePayLayout.setVisibility(View.VISIBLE);
                tv.setVisibility(View.GONE);
                onlinePayLayout.setBackgroundResource(R.mipmap.pay_pos_mispos);
            } else {
                // INVISIBLE rather than GONE keeps the entry's space in the layout.
                onlinePayLayout.setVisibility(View.INVISIBLE);
            }
        }
        view.findViewById(R.id.cashierDialog_pay).setOnClickListener(this);
        toPayView = (TextView) view.findViewById(R.id.cashierDialog_toPay);
        toPayView.setOnClickListener(this);
    }

    /**
     * The amount is plain double concatenation, so sumPrice 59.0 shows "¥59.0" and num 3 shows
     * "3"; the pay row is then shown and the toPay button hidden.
     */
    private void updateViews() {
        countView.setText(num + "");
        amountView.setText("¥" + sumPrice);
        payLayout.setVisibility(View.VISIBLE);
        toPayView.setVisibility(View.GONE);
    }

    // 显示放弃收银确认弹框
    private void showTakeGoodsDialog() {
        // Reuses the take-goods confirmation layout, relabelled as an abandon-cashier prompt. In
        // onClick its cancle button closes only this prompt, while confirm closes the prompt and
        // the sheet and finishes the activity.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_order_custom_take, null, false);
        TextView confirmTakeGoods = (TextView) contentView.findViewById(R.id.confirmTakeGoods);
        TextView cancleView = (TextView) contentView.findViewById(R.id.cancle);
        TextView confirmView = (TextView) contentView.findViewById(R.id.confirm);
        confirmTakeGoods.setText("放弃本次收银?");
        confirmView.setText("放弃");
        cancleView.setText("取消");
        cancleView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        DialogUtils.showCenterDialog(activity, contentView, Boolean.FALSE);
    }

    /*
     * 无法使用pos支付时的提醒弹框
     * */
    private void showPosTipsDialog() {
        // Shown when the online entry is tapped without a MIS_POS method. In onClick, pos_close
        // finishes the activity, and confirm_tv opens MainActivity and then finishes it.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_pos_tips, null, false);
        TextView confirmTakeGoods = (TextView) contentView.findViewById(R.id.confirm_tv);
        TextView cancleView = (TextView) contentView.findViewById(R.id.pos_close);
        cancleView.setOnClickListener(this);
        confirmTakeGoods.setOnClickListener(this);
        DialogUtils.showCenterDialog(activity, contentView, Boolean.FALSE);
    }

    /**
     * Closes the cashier sheet if it is open.
     */
    public void dismiss() {
        // The null check lets this run before the first show call without effect.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * num must parse as a decimal int: "2" gives 2, while "2.0" or "" makes Integer.valueOf throw
     * NumberFormatException after only activity has been replaced. paymentBean and its amount
     * object are dereferenced at once, so neither may be null.
     */
    public void show(Activity activity, PaymentBean paymentBean, String num, String extStoreGoods) {
        this.activity = activity;
        this.num = Integer.valueOf(num);
        this.payment = paymentBean;
        this.extStoreGoods = extStoreGoods;
        orderId = paymentBean.getBizUniqueId();// 获取订单id
        sumPrice = paymentBean.getAmt().getAmount();// 获取总价
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_cashier, null);
        dialog = new AlertDialog.Builder(activity, R.style.full_screen_dialog).create();
        // The dialog is shown before its content is set. The window is then stretched to full
        // width, wrapped to content height, stripped of decor padding and pinned to the bottom
        // with the slide animation style.
        dialog.show();
        initViews(view);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        updateViews();
        // A non-empty orderId means an order exists, so back presses and outside taps cannot
        // cancel the sheet; the close button then asks for confirmation instead.
        dialog.setCancelable(StringUtils.isEmpty(orderId));
    }

    @Override
    public void onClick(View v) {
        // One listener handles ids from the sheet and from both centered dialogs. The centered
        // ones are closed with DialogUtils.dismissDialog, not through the dialog field.
        switch (v.getId()) {
            case R.id.cashierDialog_close:// 关闭
                if (StringUtils.isEmpty(orderId)) {// 还没有订单id
                    dialog.dismiss();
                } else {// 已有订单id
                    showTakeGoodsDialog();
                }
                break;
            case R.id.cashierDialog_pay:// 支付
                if (payment != null) {
                    // The bean travels on the EventBus rather than in the Intent. The extras carry
                    // only num, customId and cashierType 1, and the result returns to the activity
                    // under request code 1.
                    EventBus.getDefault().post(payment);
                    Intent intent = new Intent(activity, PayMethodsActity.class);
                    intent.putExtra("num", num);
                    intent.putExtra("customId", customId);
                    intent.putExtra("cashierType", 1);
                    activity.startActivityForResult(intent, 1);
                }
                break;
            case R.id.cashierDialog_onLinePayLayout:// 在线收银
                if (payment != null && payment.getPayMethodMap() != null) {
                    // Only a MIS_POS method opens PayMethodsActity, with cashierType 2 and
                    // extStoreGoods added. A map holding only CLOUD_POS still shows this entry in
                    // initViews, but tapping it opens the POS tips dialog. A null payment or null
                    // map does nothing.
                    if (payment.getPayMethodMap().getMIS_POS() != null) {
                        EventBus.getDefault().post(payment);
                        Intent intent = new Intent(activity, PayMethodsActity.class);
                        intent.putExtra("num", num);
                        intent.putExtra("customId", customId);
                        intent.putExtra("cashierType", 2);
                        intent.putExtra("extStoreGoods", extStoreGoods);
                        activity.startActivityForResult(intent, 1);
                    } else {
                        showPosTipsDialog();
                    }
                }
                break;
            case R.id.cashierDialog_toPay:// 去支付
                cashierType = 4;
                if (!StringUtils.isEmpty(orderId)) {
                    toPay();
                } else {
                    ToastUtils2.showCenterToast(activity, "订单id为空！");
                }
                break;
            case R.id.pos_close:// 关闭按钮
                DialogUtils.dismissDialog();
                activity.finish();
                break;
            case R.id.confirm_tv:// 确认
                DialogUtils.dismissDialog();
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            case R.id.cancle:// 取消
                DialogUtils.dismissDialog();
                break;
            case R.id.confirm:// 确认
                DialogUtils.dismissDialog();
                dismiss();
                activity.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Starts from PayMethodsActity as the default target, then cashierType picks another: 1 or 2
     * go to ScanPayActivity with payMethod set to that value, 3 to PayMethodsActity, and 4 to
     * OrderResultActity with appNewOrder true. Any other value keeps the default. For example,
     * cashierType 4, orderId "A1", sumPrice 59.0 and num 3 start OrderResultActity with orderId
     * "A1", sumSaleReducePrice 59.0 and num 3.
     */
    private void toPay() {
        Intent intent = new Intent(activity, PayMethodsActity.class);
        switch (cashierType) {
            case 1:
            case 2:
                intent = new Intent(activity, ScanPayActivity.class);
                intent.putExtra("payMethod", cashierType);
                break;
            case 3:
                intent = new Intent(activity, PayMethodsActity.class);
                break;
            case 4:
                intent = new Intent(activity, OrderResultActity.class);
                intent.putExtra("appNewOrder", true);
                break;
        }
        // Every target gets the same common extras, with the total under the key
        // sumSaleReducePrice, and its result comes back under request code 1.
        intent.putExtra("orderId", orderId);
        intent.putExtra("sumSaleReducePrice", sumPrice);
        intent.putExtra("num", num);
        intent.putExtra("comdName", comdName);
        intent.putExtra("customId", customId);
        activity.startActivityForResult(intent, 1);
    }
}
