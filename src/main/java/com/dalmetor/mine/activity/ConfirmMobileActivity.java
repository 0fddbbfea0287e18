/*
 * Changes the account's mobile number through three requests told apart by request code. Code 0
 * checks the typed number once it has 11 valid digits, code 1 sends an SMS code for it, and code 2
 * submits the new number with that code. A success on 0 writes the isExist flag to LocalStorage
 * and enables the countdown TimeButton, whose click sends request 1 only while the flag is
 * present. Any edit of the number clears the flag again. Success on 2 stores the number and
 * triggers a re-login. Numbers and codes are 3DES-encrypted before they are sent.
 */
package com.dalmetor.mine.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.LoginActivity;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.view.TimeButton;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.util.ActivityUtil;
import com.dalmetor.util.ApiUrls;
import com.dalmetor.util.DesUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.PostRequest;
import com.dalmetor.lib.core.callback.RequestFactory;
import com.dalmetor.lib.entity.ResultDto;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

public class ConfirmMobileActivity extends BaseActivity implements View.OnClickListener, TimeButton.OnTimeOverListener {
    private EditText phoneInput;
    private TimeButton sendCodeButton;
    private EditText codeInput;
    /**
     * Read from LocalStorage in onCreate and sent as the enterprise or brand id in every request.
     */
    private String brandId;
    /**
     * Key-value store that holds the isExist flag linking the number check to the send button,
     * plus the appkey, staffId and encodeMobile values the requests read.
     */
    private LocalStorage storage;


    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null) {
                return;
            }
            // Any edit invalidates the earlier check, so the send button's click does nothing
            // until a new check succeeds.
            storage.removeItem("isExist");
            String inputString = phoneInput.getText().toString().trim();
            // Only an 11-character input is judged. An invalid one shows a toast and leaves the
            // button as it was; any other length reaches the else branch, which disables it.
            if ((11 == s.length()) & !StringUtils.isPhoneNumber(inputString)) {
                ToastUtils2.showCenterToast(ConfirmMobileActivity.this, "手机号码格式不正确");
                return;
            }
            if ((11 == s.length()) & StringUtils.isPhoneNumber(inputString)) {

                try {
                    inputString = DesUtils.encrypt3Des(inputString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String appKey = storage.getItem("appkey");
                // Request code 0 sends the reply to case 0 of onSuccess3 and to the code-0 branch
                // of onResponseCode.
                PostRequest request = RequestFactory.newPostRequest(ConfirmMobileActivity.this, ApiUrls.sendVCodePath, 0);
                request.addParam("entId", brandId);
                request.addParam("mobilePhone", inputString);
                request.setShowLoading(true);
                request.execute(ConfirmMobileActivity.this, appKey);
            } else {
                sendCodeButton.setTextColor(Color.parseColor("#999999"));
                sendCodeButton.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Override
    public void onResponseCode(int what, Response response) {
        super.onResponseCode(what, response);
        if (what == 0) {
            // Only number-check replies are parsed here; result code 30004 shows a toast saying
            // the number already exists.
            ResultDto resultDto = JsonUtil.getGson().fromJson(response.get().toString(), ResultDto.class);
            if (resultDto == null) {
                return;
            }
            if ("30004".equals(resultDto.getResultCode())) {
                ToastUtils2.showCenterToast(this,"该手机号已存在,请重新输入!");
            }
        }

    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        switch (what) {
            case 0:
                // Records the flag that the send-code branch of onClick requires, then enables the
                // button.
                storage.setItem("isExist", "true");
                sendCodeButton.setEnabled(true);
                sendCodeButton.setTextColor(Color.parseColor("#35A3F2"));
                break;
            case 1:
                sendCodeButton.setEnabled(true);
                sendCodeButton.setTextColor(Color.parseColor("#35A3F2"));
                // Re-applies the countdown labels and a 60 000 ms (60 s) length after an SMS has
                // been sent.
                sendCodeButton.setTextAfter("秒后重新获取");
                sendCodeButton.setTextBefore("点击获取验证码");
                sendCodeButton.setLength(1000 * 60);
                break;
            case 2:
                // Stores the trimmed number as typed, not the encrypted value that was sent,
                // clears loginState, and starts a re-login unless LoginActivity is already
                // running.
                String inputString = phoneInput.getText().toString().trim();
                storage.setItem("mobile", inputString);
                storage.removeItem("loginState");
                storage.setItem("brandWeChatUrl", "");
                if (!ActivityUtil.isActivityRunning(this, LoginActivity.class.getName())) {
                    DJApplication.instance.reLogin(this);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        String inputString = "";
        switch (v.getId()) {
            case R.id.inputNum:
                // Clicking a field clears it only while it still holds the prompt text.
                if ("请输入新的手机号".equals(phoneInput.getText().toString().trim())) {
                    phoneInput.setText("");
                }
                break;
            case R.id.inputCode:
                if ("请输入收到的验证码".equals(codeInput.getText().toString().trim())) {
                    codeInput.setText("");
                }
                break;
            case R.id.time:
                inputString = phoneInput.getText().toString().trim();
                // The number field stays locked while the countdown runs; onTimeOver unlocks it.
                phoneInput.setFocusable(false);
                try {
                    inputString = DesUtils.encrypt3Des(inputString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (storage.getItem("isExist") != null) {
                    // Without the isExist flag nothing is sent, so the click only takes effect
                    // after a successful number check.
                    ApiRequests.sendVerifyBrandSms(this, brandId, storage, inputString, "1", "修改为新手机号", true, this, 1);
                }
                break;
            case R.id.confirm:
                inputString = phoneInput.getText().toString().trim();
                String code = codeInput.getText().toString().trim();
                // Emptiness is checked before encryption, so the toasts are based on the raw
                // input.
                if (TextUtils.isEmpty(inputString)) {
                    ToastUtils2.showCenterToast(this, "手机号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils2.showCenterToast(this, "验证码不能为空");
                    return;
                }
                String staffId = storage.getItem("staffId");
                String appKey = storage.getItem("appkey");

                try {
                    code = DesUtils.encrypt3Des(code);
                    inputString = DesUtils.encrypt3Des(inputString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The old number is sent exactly as stored under encodeMobile, with no encryption
                // here.
                String oldNum = storage.getItem("encodeMobile");
                PostRequest request = RequestFactory.newPostRequest(this, ApiUrls.modifyMobilePath, 2);
                request.addParam("brandId", brandId);
                request.addParam("staffId", staffId);
                request.addParam("verifyCode", code);
                request.addParam("oldMobilePhone", oldNum);
                request.addParam("newMobilePhone", inputString);
                request.setShowLoading(true);
                request.execute(this, appKey);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_mobile);
        storage = new LocalStorage(this);
        // Clears any flag left from an earlier visit, so the send button needs a fresh check.
        storage.removeItem("isExist");
        brandId = storage.getItem("brandId");
        TextView title = (TextView) findViewById(R.id.naviBar_title);
        title.setText("修改手机号");
        phoneInput = (EditText) findViewById(R.id.inputNum);
        sendCodeButton = (TimeButton) findViewById(R.id.time);
        codeInput = (EditText) findViewById(R.id.inputCode);
        Button confirm = (Button) findViewById(R.id.confirm);
        phoneInput.addTextChangedListener(phoneWatcher);
        // Starts disabled; only a successful number check enables it.
        sendCodeButton.setEnabled(false);
        sendCodeButton.setTextColor(Color.parseColor("#999999"));
        sendCodeButton.setTextAfter("秒后重新获取");
        sendCodeButton.setTextBefore("点击获取验证码");
        sendCodeButton.setLength(1000 * 60);
        phoneInput.setOnClickListener(this);
        sendCodeButton.setOnTimeOverListener(this);
        sendCodeButton.setOnClickListener(this);
        confirm.setOnClickListener(this);
        phoneInput.setOnClickListener(this);
        codeInput.setOnClickListener(this);
        List<Activity> list = DJApplication.activityStack;
    }

    @Override
    public void onTimeOver() {
        // When the countdown ends, the number field becomes editable and takes focus again.
        phoneInput.setFocusable(true);
        phoneInput.setFocusableInTouchMode(true);
        phoneInput.requestFocus();
    }

    @Override
    public String getPageName() {
        return "修改手机号";
    }
}
