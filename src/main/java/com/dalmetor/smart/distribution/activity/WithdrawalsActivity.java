/*
 * Lets the user choose a withdrawal amount, checks it against the balance and server limits, asks
 * the server for the net amount after the fee, and submits the withdrawal once the user confirms.
 * onCreate reads the balance and the daily count from the launching Intent and requests the limits
 * (what 0). The text watcher keeps money current, and checkAmount switches the button and the
 * message row. The withdraw button asks for the net amount (what 1), which opens the confirm
 * dialog. Confirming calls applyWithdraw (what 2), whose answer in onSuccess3 or onResponseCode
 * opens WithdrawalsResultActivity. The account shown and sent comes from SessionHolder and is
 * reloaded in onResume.
 */
package com.dalmetor.smart.distribution.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.base.cache.SessionHolder;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.MoneyInfo;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.distribute.api.DistributeApi;
import com.dalmetor.smart.distribution.entity.WithdrawAccountAtom;
import com.dalmetor.smart.distribution.entity.WithdrawConfigInfo;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

import java.math.BigDecimal;

public class WithdrawalsActivity extends BaseActivity implements View.OnClickListener {
    TextView titleView;
    TextView accountNameView;
    EditText moneyEdit;
    TextView availableCommissionView;
    TextView allButton;
    TextView overMsgView;
    TextView withdrawButton;

    TextView minAmountView;
    TextView maxAmountView;
    TextView feeRateView;
    TextView availableTimesView;

    private LocalStorage localStorage;
    private WithdrawAccountAtom account;
    /**
     * Balance passed in by the launching screen under "availableCommission" (0 if absent); it is
     * the upper bound for the amount.
     */
    private double availableCommission;
    /**
     * Amount parsed from the input; 0 while the field is empty. The same value goes to the
     * net-amount request, the withdrawal request and the result screen.
     */
    private double money;
    /**
     * Default limits used by checkAmount until the config response (what 0) replaces them.
     */
    private double minAmount = 2d;
    private double maxAmount = 2000d;

    /**
     * Fee worked out in showActualDialog; only the success result screen receives it.
     */
    private double feeAmount;

    /**
     * Chooses the decimal scale from the text of the double: a zero fraction gives scale 0, any
     * other fraction gives scale 2. For example, 2.0 becomes "2.0", its fraction "0" parses to 0,
     * so scale 0; 0.55 has fraction "55", so scale 2.
     */
    private String formatAmount(double amount) {
        String amt = String.valueOf(amount);
        if (amt.contains(".")) {
            if (Integer.parseInt(amt.split("\\.")[1]) == 0) {
                return StringUtils.formatScale(0, amt);
            } else {
                return StringUtils.formatScale(2, amt);
            }
        } else {
            return StringUtils.formatScale(0, amt);
        }
    }

    @Override
    public String getPageName() {
        return "分销/收益提现";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);

        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloaded on every resume, so an account bound or changed on another screen shows as soon
        // as this one returns.
        account = SessionHolder.getInstance().getWithdrawAccountAtom();
        refreshAccountName();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.naviBar_title);
        accountNameView = (TextView) findViewById(R.id.withdrawals_accountName);
        moneyEdit = (EditText) findViewById(R.id.withdrawals_money);
        availableCommissionView = (TextView) findViewById(R.id.withdrawals_availableCommission);
        allButton = (TextView) findViewById(R.id.withdrawals_all);
        overMsgView = (TextView) findViewById(R.id.withdrawals_overMsg);
        withdrawButton = (TextView) findViewById(R.id.withdrawals_withdrawals);
        minAmountView = (TextView) findViewById(R.id.withdrawals_minAmount);
        maxAmountView = (TextView) findViewById(R.id.withdrawals_maxAmount);
        feeRateView = (TextView) findViewById(R.id.withdrawals_feeRate);
        availableTimesView = (TextView) findViewById(R.id.withdrawals_availableTimes);
    }

    /**
     * Wraps the hint in a 30dp AbsoluteSizeSpan (true means the size is in dip), so the hint has
     * its own size apart from the typed text.
     */
    private void setHintSize() {
        SpannableString spannableString = new SpannableString(moneyEdit.getHint());
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(30, true);
        spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString hint = new SpannedString(spannableString);
        moneyEdit.setHint(hint);
    }

    void initData() {
        titleView.setText("收益提现");
        setHintSize();

        localStorage = new LocalStorage(getApplicationContext());

        // Both extras fall back to 0 when the caller leaves them out; a zero balance makes every
        // positive amount fail the first check in checkAmount.
        availableCommission = getIntent().getDoubleExtra("availableCommission", 0);
        availableCommissionView.setText("当前可提现收益 ¥" + StringUtils.formatMoney(availableCommission) + "\t\t");
        int maxWithdrawalTimes = getIntent().getIntExtra("maxWithdrawalTimes", 0);
        availableTimesView.setText("单日可申请" + maxWithdrawalTimes + "次提现。");

        // The button stays disabled until the watcher and checkAmount accept an amount.
        withdrawButton.setEnabled(false);
        // The limits arrive in onSuccess3 case 0; until then the 2 and 2000 defaults apply.
        DistributeApi.getConfigList(this, localStorage, this, 0);

        addAmountWatcher();
    }

    private void addAmountWatcher() {
        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                // Clearing the field resets money to 0 and restores the balance row without
                // running checkAmount.
                if (StringUtils.isEmpty(temp)) {
                    money = 0;

                    withdrawButton.setEnabled(false);
                    overMsgView.setVisibility(View.GONE);
                    availableCommissionView.setVisibility(View.VISIBLE);
                    allButton.setVisibility(View.VISIBLE);
                    return;
                }
                int posDot = temp.indexOf(".");
                // A leading dot gets a 0 in front, so ".5" becomes "0.5". Editing the Editable
                // here runs this watcher again on the new text.
                if (posDot == 0) {
                    s.insert(0, "0");
                }
                // 最多保留两位小数
                if (posDot > 0) {
                    // Drops the third decimal digit: "1.234" has posDot 1 and length 5, so 5-1-1 =
                    // 3 > 2, and deleting [4,5) leaves "1.23". Each edit runs the watcher again,
                    // so longer pasted tails are cut one digit per pass.
                    if (temp.length() - posDot - 1 > 2) {
                        s.delete(posDot + 3, posDot + 4);
                    }
                }
                // Parsed from s, not temp, so the inserted 0 and the trimmed digits are included.
                money = Double.valueOf(s.toString());

                checkAmount();
            }
        });
    }

    private void refreshAccountName() {
        if (account != null) {
            Drawable rightDrawable = getResources().getDrawable(R.mipmap.go);
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set first
            // or the arrow has no size.
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            int normalColor = getResources().getColor(R.color.textClr);

            accountNameView.setText(account.getAccountName());
            accountNameView.setTextColor(normalColor);
            accountNameView.setCompoundDrawables(null, null, rightDrawable, null);
        } else {
            int themeColor = getResources().getColor(R.color.withdrawls_theme);

            accountNameView.setText("点击授权");
            accountNameView.setTextColor(themeColor);
            accountNameView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * The what code tells the three requests apart: 0 config limits, 1 net amount, 2 withdrawal
     * result.
     */
    @Override
    public void onSuccess3(int what, Response response) {
        switch (what) {
            case 0:
                WithdrawConfigInfo configInfo = ((ResultDto<WithdrawConfigInfo>) JsonUtil.getInstance().fromJsonType(response.get().toString(),
                        new TypeToken<ResultDto<WithdrawConfigInfo>>() {
                        }.getType())).getResultObject();
                // With no config object the defaults stay and the limit rows keep their layout
                // text.
                if (configInfo != null) {
                    minAmount = configInfo.getMinWithdrawalAmount().getAmount();
                    maxAmount = configInfo.getMaxWithdrawalAmount().getAmount();
                    double rate = configInfo.getWithdrawalFeeRate();
                    minAmountView.setText("单笔提现金额须≥" + formatAmount(minAmount) + "元。");
                    maxAmountView.setText("单笔提现金额须≤" + formatAmount(maxAmount) + "元。");
                    // The rate is printed as received with a percent sign added; the fee itself
                    // comes from the server in the what 1 call.
                    feeRateView.setText("收取提现金额的" + rate + "%为手续费。(微信收取)");
                }
                break;
            case 1:
                MoneyInfo moneyInfo = ((ResultDto<MoneyInfo>) JsonUtil.getInstance().fromJsonType(response.get().toString(),
                        new TypeToken<ResultDto<MoneyInfo>>() {}.getType())).getResultObject();

                // The net amount from the server drives the dialog and the fee worked out there.
                showActualDialog(moneyInfo.getAmount());
                break;
            case 2:
                Boolean wdResult = ((ResultDto<Boolean>) JsonUtil.getInstance().fromJsonType(response.get().toString(),
                        new TypeToken<ResultDto<Boolean>>() {}.getType())).getResultObject();
                // On success the "distributionRefresh" preference is set and this screen finishes.
                // On failure the result screen opens while this one stays on the back stack, so
                // the user can return and retry.
                if (wdResult) {
                    PreferenceUtils.put(this, "distributionRefresh", true);

                    // 提现申请接收成功
                    Intent intent = new Intent(this, WithdrawalsResultActivity.class);
                    intent.putExtra("withdraw_result", 1);
                    intent.putExtra("accountInfo", account.getAccountName());
                    intent.putExtra("money", money);
                    intent.putExtra("feeRateMoney", feeAmount);
                    startActivity(intent);
                    finish();
                } else {
                    // 提现申请失败
                    Intent intent = new Intent(this, WithdrawalsResultActivity.class);
                    intent.putExtra("accountInfo", account.getAccountName());
                    intent.putExtra("money", money);

                    intent.putExtra("msg", "提现异常请重试");
                    intent.putExtra("withdraw_result", 2);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Built anew on each showActualDialog call; the cancel and confirm cases in onClick dismiss
     * it.
     */
    private AlertDialog actualDialog;

    /**
     * The argument is the server-computed amount. The fee is money minus that amount,
     * rounded half-up to 2 places. For example, 100 - 99.4 gives 0.60, which is shown as 0.6.
     * feeAmount keeps it for the result screen.
     */
    private void showActualDialog(double actualAmount) {
        actualDialog = new AlertDialog.Builder(this, R.style.full_screen_dialog).create();
        View contentView = getLayoutInflater().inflate(R.layout.dialog_withdraw_actual, null);

        TextView cancelButton = (TextView) contentView.findViewById(R.id.withdrawActualDialog_cancel);
        TextView confirmButton = (TextView) contentView.findViewById(R.id.withdrawActualDialog_confirm);
        TextView moneyView = (TextView) contentView.findViewById(R.id.withdrawActualDialog_money);
        TextView feeRateView = (TextView) contentView.findViewById(R.id.withdrawActualDialog_feeRate);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        moneyView.setText(StringUtils.formatMoney(money));
        BigDecimal moneyDecimal = new BigDecimal(money);
        BigDecimal actualAmountDecimal = new BigDecimal(actualAmount);
        double feeRateMoney = moneyDecimal.subtract(actualAmountDecimal).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        feeAmount = feeRateMoney;
        feeRateView.setText("额外手续费\t¥" + feeRateMoney);

        // The window is changed only after show(), once it exists; decor padding of 50dp on each
        // side plus MATCH_PARENT width gives a full-width dialog with side margins.
        actualDialog.setView(contentView);
        actualDialog.show();
        Window window = actualDialog.getWindow();
        int padding = DensityUtils.dp2px(this, 50);
        window.getDecorView().setPadding(padding, 0, padding, 0);

        // The two flags are separate bits, so adding them clears both, as | would; the soft
        // keyboard is then kept hidden while the dialog has focus.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE +
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 定义dialog的实际大小
        window.setAttributes(lp);
    }

    /**
     * The checks run in order and the first that matches decides. With balance 500, min 2 and max
     * 2000: 0.5 gives the minimum message, 600 the balance message, 300 enables the button. With
     * balance 3000, 2500 gives the maximum message.
     */
    private void checkAmount() {
        // Reset on each call because the exactly-maximum branch switches the color to pointClr.
        overMsgView.setTextColor(getResources().getColor(R.color.themeClr));
        if (money > availableCommission) {
            overMsgView.setText("输入金额不超过提现金额");
            disableWithdraw();
        } else if (money < minAmount) {
            overMsgView.setText("输入金额不能少于" + formatAmount(minAmount) + "元");
            disableWithdraw();
        } else if (money > maxAmount) {
            overMsgView.setText("输入金额不超过" + formatAmount(maxAmount) + "元");
            disableWithdraw();
        } else if (money < availableCommission && money == maxAmount) {
            overMsgView.setText("单笔提现不超过" + formatAmount(maxAmount) + "元");
            overMsgView.setTextColor(getResources().getColor(R.color.pointClr));
            disableWithdraw();
            withdrawButton.setEnabled(true);
        } else if (money <= availableCommission & money >= minAmount) {
            withdrawButton.setEnabled(true);
            overMsgView.setVisibility(View.GONE);
            availableCommissionView.setVisibility(View.VISIBLE);
            allButton.setVisibility(View.VISIBLE);
        } else {
            withdrawButton.setEnabled(false);
            overMsgView.setVisibility(View.GONE);
            availableCommissionView.setVisibility(View.VISIBLE);
            allButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the balance row and the "all" button for the message row and disables the button; the
     * callers set the message text.
     */
    private void disableWithdraw() {
        withdrawButton.setEnabled(false);
        overMsgView.setVisibility(View.VISIBLE);
        availableCommissionView.setVisibility(View.GONE);
        allButton.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 2 with a non-null Intent reloads the account; onResume reloads it as
        // well.
        if (2 == requestCode && data != null) {
            account = SessionHolder.getInstance().getWithdrawAccountAtom();
            refreshAccountName();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withdrawals_accountLayout:
                Intent intent = new Intent(this, WithdrawalsAccountsActivity.class);
                // Passes the balance and the daily count on, so the account screen can send them
                // back when it opens this screen again.
                intent.putExtra("availableCommission", availableCommission);
                intent.putExtra("isToWithdrawals", true);
                intent.putExtra("isFromWithdrawals", true);

                intent.putExtra("maxWithdrawalTimes", getIntent().getIntExtra("maxWithdrawalTimes", 0));

                startActivity(intent);
                break;
            case R.id.withdrawals_all:
                // Fills min(balance, maximum): a balance of 3500 with max 2000 fills 2000. setText
                // runs the watcher, so money and the button state update at once.
                if (availableCommission >= maxAmount) {
                    moneyEdit.setText(StringUtils.formatMoney(maxAmount));

                } else {
                    moneyEdit.setText(StringUtils.formatMoney(availableCommission));
                }

                // Focuses the field and puts the cursor after the filled amount.
                moneyEdit.requestFocus();
                moneyEdit.setFocusable(true);
                moneyEdit.setFocusableInTouchMode(true);
                moneyEdit.setCursorVisible(true);
                moneyEdit.setSelection(moneyEdit.getText().length());
                break;
            case R.id.withdrawals_withdrawals:
                // Asks for the net amount of money; the reply (what 1) opens the confirm dialog.
                DistributeApi.getActualWithdrawAmount(this, localStorage, this, money, 1);
                break;

            case R.id.withdrawActualDialog_cancel:
                actualDialog.dismiss();
                break;
            case R.id.withdrawActualDialog_confirm:
                actualDialog.dismiss();
                // No account bound yet: the account screen opens, as from the account row.
                if (account == null) {
                    onClick(findViewById(R.id.withdrawals_accountLayout));
                    break;
                }
                // The reply is handled under what 2: a normal answer in onSuccess3, an error code
                // in onResponseCode.
                DistributeApi.applyWithdraw(this, localStorage, account.getAccountId(), account.getAccountNo(),
                        account.getAccountName(), money, 1, this, 2);
                break;
        }
    }

    /**
     * A failed withdrawal (what 2) opens the result screen with the server's exception message and
     * result 2; every other code goes to the base handling.
     */
    @Override
    public void onResponseCode(int what, Response response) {
        switch (what) {
            case 2://提现申请失败
                String msg = JsonUtil.getInstance().fromJson(response.get().toString(), ResultDto.class).getExceptionMessage();
                Intent intent = new Intent(this, WithdrawalsResultActivity.class);
                intent.putExtra("accountInfo", account.getAccountName());
                intent.putExtra("money", money);

                intent.putExtra("msg", msg);
                intent.putExtra("withdraw_result", 2);
                startActivity(intent);
                break;
            default:
                super.onResponseCode(what, response);
                break;
        }
    }
}
