/*
 * Binds a WeChat account as the withdrawal destination after an SMS code check. initData loads the
 * phone number from LocalStorage and any saved account from SessionHolder. Tapping the account row
 * runs WeChat authorization through ShareSDK, which stores openId and nickname and sets
 * authorized. Get-code requests an SMS (what 0) and starts a 60-second Handler countdown. Submit
 * checks the code (case 1); a correct code calls bindAccount (what 2), whose answer is saved to
 * SessionHolder before the screen finishes with RESULT_OK. The submit button is enabled only after
 * authorization on this screen and at least 6 code characters.
 */
package com.dalmetor.smart.distribution.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.dalmetor.R;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.base.cache.SessionHolder;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.ChatSettingUtils;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.distribute.api.DistributeApi;
import com.dalmetor.smart.distribution.entity.WithdrawAccountAtom;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

@SuppressLint("SetTextI18n")
public class WithdrawalsAddActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
    TextView titleView;
    TextView accountNameView;
    TextView mobilePhoneView;

    TextView getCodeView;
    TextView countdownView;
    EditText codeEdit;
    TextView submitButton;

    private LocalStorage localStorage;
    private WithdrawAccountAtom account;

    Drawable arrowDrawable;
    int normalColor;
    int themeColor;
    int hintColor;


    private String mobilePhone;
    /**
     * Seconds left on the resend countdown; handleMessage decrements it once per tick.
     */
    private int countdown;
    /**
     * Created on first use with this activity as its Callback, so ticks reach handleMessage.
     */
    private Handler handler;

    private String openId;
    private String nickname;
    /**
     * Set only by a WeChat callback on this screen. An account loaded from SessionHolder fills
     * openId but leaves this false, so submit stays disabled until the user authorizes again.
     */
    private boolean authorized = false;

    @Override
    public String getPageName() {
        return "分销/新增提现账户";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals_add);

        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any loading indicator left by authorizeWechat when the screen returns to the
        // foreground without a callback.
        ChatSettingUtils.hideLoading();
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so none reaches the views after the activity is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.naviBar_title);
        accountNameView = (TextView) findViewById(R.id.withdrawalsAdd_accountName);
        mobilePhoneView = (TextView) findViewById(R.id.withdrawalsAdd_mobilePhone);
        getCodeView = (TextView) findViewById(R.id.withdrawalsAdd_getCode);
        countdownView = (TextView) findViewById(R.id.withdrawalsAdd_countdown);
        codeEdit = (EditText) findViewById(R.id.withdrawalsAdd_code);
        submitButton = (TextView) findViewById(R.id.withdrawalsAdd_submit);
    }

    private void addCodeWatcher() {
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every code edit rechecks the submit state, so typing the sixth character can
                // enable it.
                updateSubmitState();
            }
        });
    }

    private void refreshAccountName() {
        // Keyed on openId, so an account loaded from the session shows its name even while
        // authorized is false.
        if (!StringUtils.isEmpty(openId)) {
            accountNameView.setText(nickname);
            accountNameView.setTextColor(normalColor);
            accountNameView.setCompoundDrawables(null, null, arrowDrawable, null);
        } else {
            accountNameView.setText("点击授权");
            accountNameView.setTextColor(themeColor);
            accountNameView.setCompoundDrawables(null, null, null, null);
        }
    }

    void initData() {
        titleView.setText("提现账户");

        arrowDrawable = getResources().getDrawable(R.mipmap.go);
        if (arrowDrawable != null) {
            arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        }

        normalColor = getResources().getColor(R.color.textClr);
        themeColor = getResources().getColor(R.color.withdrawls_theme);
        hintColor = getResources().getColor(R.color.hintClr);

        localStorage = new LocalStorage(this);
        // Phone number stored under "mobilePhone"; if it is empty, the get-code tap stops with a
        // toast.
        mobilePhone = localStorage.getItem("mobilePhone");
        mobilePhoneView.setText(mobilePhone);

        account = SessionHolder.getInstance().getWithdrawAccountAtom();
        if (account != null) {
            openId = account.getAccountNo();
            nickname = account.getAccountName();
        }
        refreshAccountName();

        addCodeWatcher();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Tick message. With a positive count it shows the seconds, locks the button, decrements
        // and schedules the next tick. startCountdown sends 60; the last positive tick shows "1秒",
        // sets countdown to 0 and schedules 0, which runs the else branch, unlocks the button and
        // schedules nothing.
        if (msg.what == 1) {
            if ((Integer) msg.obj > 0) {
                getCodeView.setText("重新获取");
                getCodeView.setTextColor(hintColor);
                countdownView.setVisibility(View.VISIBLE);
                countdownView.setText(countdown + "秒");

                getCodeView.setClickable(false);
                getCodeView.setEnabled(false);

                countdown--;
                scheduleCountdown();
            } else {
                getCodeView.setText("重新获取");
                getCodeView.setTextColor(getResources().getColor(R.color.withdrawls_theme));
                countdownView.setVisibility(View.GONE);

                getCodeView.setEnabled(true);
                getCodeView.setClickable(true);
            }
        }

        // Returning true marks each message as handled here.
        return true;
    }

    @Override
    public void onSuccess3(int what, Response response) {
        switch (what) {
            case 0://发送验证码
                Boolean sent = ((ResultDto<Boolean>) JsonUtil.getInstance().fromJsonType(response.get().toString(),
                        new TypeToken<ResultDto<Boolean>>(){}.getType())).getResultObject();
                // The countdown starts only when the server reports the SMS as sent.
                if (sent) {
                    ToastUtils2.showCenterToast(this, "发送成功");
                    startCountdown();
                } else {
                    ToastUtils2.showCenterToast(this, "发送失败");
                }
                break;
            case 1:
                Boolean checked= ((ResultDto<Boolean>) JsonUtil.getInstance().fromJsonType(response.get().toString(),
                        new TypeToken<ResultDto<Boolean>>(){}.getType())).getResultObject();
                // A correct code moves straight to binding; a wrong one hides the loading
                // indicator and shows an error.
                if (checked) {
                    bindAccount();
                } else {
                    ChatSettingUtils.hideLoading();
                    ToastUtils2.showCenterToast(this, "验证码错误");
                }
                break;
            case 2:
                ChatSettingUtils.hideLoading();
                ToastUtils2.showCenterToast(this, "绑定成功");
                // The returned account is saved to SessionHolder, where the withdrawal screen
                // reads it. A non-null Intent goes back with RESULT_OK, since that screen ignores
                // a result with null data.
                account = ((ResultDto<WithdrawAccountAtom>) JsonUtil.getInstance().fromJsonType(response.get().toString(),
                        new TypeToken<ResultDto<WithdrawAccountAtom>>() {}.getType())).getResultObject();
                SessionHolder.getInstance().setWithdrawAccountAtom(account);
                setResult(RESULT_OK, new Intent());
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withdrawalsAdd_getCode:
                if (StringUtils.isEmpty(mobilePhone)) {
                    ToastUtils2.showCenterToast(this, "获取手机号失败，请重新登录！");
                    return;
                }

                // The SMS request is tagged what 0; any exception is only printed and no countdown
                // starts.
                try {
                    ApiRequests.updateUserPhone(this, localStorage, mobilePhone, "0",
                            "分销提现手机绑定", true, this, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.withdrawalsAdd_accountLayout:
                authorizeWechat();
                break;
            case R.id.withdrawalsAdd_submit:
                String code = codeEdit.getText().toString();
                if (StringUtils.isEmpty(code)) {
                    ToastUtils2.showCenterToast(this, "请输入验证码！");
                    return;
                }
                try {
                    // Phone and code are URL-encoded as UTF-8 before sending; the answer is
                    // handled under case 1.
                    ApiRequests.sendSmsMessage(this, URLEncoder.encode(mobilePhone, "UTF-8"),
                            1, this, URLEncoder.encode(code, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Restarts at 60 and sends the first tick at once, so the button locks at once.
     */
    private void startCountdown() {
        if (handler == null) {
            handler = new Handler(this);
        }
        countdown = 60;

        Message msg = new Message();
        msg.what = 1;
        msg.obj = countdown;
        handler.sendMessage(msg);
    }

    /**
     * Posts the next tick one second later while countdown is 0 or more; the tick carrying 0 is
     * the last.
     */
    private void scheduleCountdown() {
        if (handler == null) {
            handler = new Handler(this);
        }

        if (countdown > -1) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = countdown;

            handler.sendMessageDelayed(msg, 1000);
        }
    }

    private void bindAccount() {
        // Sends the authorized openId and nickname; the reply comes back as what 2.
        DistributeApi.replaceWalletAccount(this, localStorage, this, openId,nickname, 2);
    }

    private void authorizeWechat() {
        // The indicator is hidden in each listener callback and again in onResume.
        ChatSettingUtils.showLoading(this, false, "加载中...");

        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, final HashMap<String, Object> data) {

                // The UI changes in onComplete are posted to the main thread through
                // runOnUiThread.
                WithdrawalsAddActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        ChatSettingUtils.hideLoading();
                        // A result without "openid" changes nothing; the loading indicator is
                        // hidden either way.
                        if (data.containsKey("openid")) {
                            openId = (String) data.get("openid");
                            nickname = (String) data.get("nickname");

                            authorized = true;
                            refreshAccountName();
                            updateSubmitState();
                        }
                    }
                });

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ChatSettingUtils.hideLoading();
                ToastUtils2.showCenterToast(WithdrawalsAddActivity.this, "授权出现异常，请重新尝试");
            }


            @Override
            public void onCancel(Platform platform, int i) {
                ChatSettingUtils.hideLoading();
                ToastUtils2.showCenterToast(WithdrawalsAddActivity.this, "授权已取消");
            }
        });

        // The listener is set before showUser(null) starts the request, so the outcome reaches one
        // of its three callbacks.
        wechat.removeAccount(true);
        wechat.SSOSetting(true);
        wechat.showUser(null);
    }

    /**
     * Enables submit only when all three hold: authorized on this screen, openId present, and a
     * code of 6 or more characters. For example, "12345" keeps it disabled and "123456" enables
     * it.
     */
    public void updateSubmitState() {
        if (!authorized) {
            submitButton.setEnabled(false);
            return;
        }

        if (openId == null || codeEdit.getText().toString().length() < 6) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }
}
