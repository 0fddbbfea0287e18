/*
 * Screen for resetting a forgotten password: the user enters a company code, phone number, SMS
 * code and the new password twice. Both the send-code and submit actions first resolve the base
 * URL for the company code through BaseUrlManager and only then send their request. Phone, code
 * and password are encrypted with DesUtils before sending, and the responses come back through
 * onSuccess3 keyed by a request code, 0 for the SMS code and 1 for the reset. Each input field
 * gets a floating label and a clear button through bindEditField. Five quick taps on the
 * environment_change view open a dialog that rewrites the stored base URL and back route used by
 * BaseUrlManager.
 */
package com.dalmetor.comm.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.util.BaseUrlManager;
import com.dalmetor.util.DesUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.view.DownTimeButton;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.entity.ResultDto;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    EditText confirmPasswordEdit;
    DownTimeButton authCodeButton;
    EditText jobNumEdit;
    TextView jobNumLabel;
    TextView phoneLabel;
    TextView authCodeLabel;
    TextView passwordLabel;
    TextView rePasswordLabel;
    ImageView clearJobNumButton;
    ImageView clearPhoneButton;
    ImageView clearAuthCodeButton;
    ImageView clearPasswordButton;
    ImageView clearRePasswordButton;
    TextView passwordTipView;
    TextView titleView;
    EditText phoneEdit;
    EditText authCodeEdit;
    EditText newPasswordEdit;
    /**
     * Set by validateInputs only for the minimum-length failures, and read by submitReset to
     * decide whether the password tip is shown.
     */
    private boolean passwordError;
    /**
     * Together with clickCount, tracks rapid taps on the environment_change view; see onClick.
     */
    private long lastClickTime;
    private int clickCount;
    private LocalStorage localStorage;

    /**
     * Needs bindViews to have run first, because every view field used here is assigned there.
     */
    private void initPage() {
        titleView.setText("");
        localStorage = new LocalStorage(this);

        // A phone number or company code passed in the Intent prefills its field, showing the
        // label at once and hiding the clear button until the text changes.
        String phoneNum = getIntent().getStringExtra("phoneNum");
        String brandId = getIntent().getStringExtra("brandId");
        if (!StringUtils.isEmpty(phoneNum)) {
            phoneEdit.setText(phoneNum);
            clearPhoneButton.setVisibility(View.GONE);
            phoneLabel.setVisibility(View.VISIBLE);
        }

        if (!StringUtils.isEmpty(brandId)) {
            jobNumEdit.setText(brandId);
            clearJobNumButton.setVisibility(View.GONE);
            jobNumLabel.setVisibility(View.VISIBLE);
        }

        bindEditField(jobNumEdit, jobNumLabel, "请输入公司代码", clearJobNumButton);
        bindEditField(phoneEdit, phoneLabel, "请输入手机号码", clearPhoneButton);
        bindEditField(authCodeEdit, authCodeLabel, "请输入验证码", clearAuthCodeButton);
        bindEditField(newPasswordEdit, passwordLabel, "请输入新密码", clearPasswordButton);
        bindEditField(confirmPasswordEdit, rePasswordLabel, "请再次输入新密码", clearRePasswordButton);

        // Restores the countdown that onDestroy saved, so reopening the screen keeps an SMS
        // cooldown that is still running.
        authCodeButton.restoreCountdown();

        newPasswordEdit.setFilters(new InputFilter[]{StringUtils.passwordInputFilter()});
        confirmPasswordEdit.setFilters(new InputFilter[]{StringUtils.passwordInputFilter()});
    }

    /**
     * Gives a field floating-label behaviour: on focus the label appears and the hint is cleared;
     * on blur the hint comes back, the label stays only when the trimmed text is non-empty, and
     * the clear button is hidden; the clear button shows on focus and while typing only when the
     * field has text.
     */
    private void bindEditField(final EditText editText, final TextView label, final String hint, final ImageView clearButton) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String text = editText.getText().toString().trim();
                if (hasFocus) {
                    label.setVisibility(View.VISIBLE);
                    editText.setHint("");
                    if (StringUtils.isEmpty(text)) {
                        clearButton.setVisibility(View.GONE);
                    } else {
                        clearButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    editText.setHint(hint);
                    if (StringUtils.isEmpty(text)) {
                        label.setVisibility(View.GONE);
                    } else {
                        label.setVisibility(View.VISIBLE);
                    }
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This check uses the untrimmed text, unlike the focus listener, so a field
                // holding only spaces still shows the clear button while typing.
                if (StringUtils.isEmpty(s.toString())) {
                    clearButton.setVisibility(View.GONE);
                } else  {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
                clearButton.setVisibility(View.GONE);
            }
        });
    }

    private void bindViews() {
        titleView = findViewById(R.id.naviBar_title);
        phoneEdit = findViewById(R.id.edit_phoneNum_forget_psw);
        authCodeEdit = findViewById(R.id.edit_authCode_forget_psw);
        newPasswordEdit = findViewById(R.id.edit_password_forget_psw);
        confirmPasswordEdit = findViewById(R.id.edit_password_forget_psw_agin);
        authCodeButton = findViewById(R.id.bt_get_authCode);
        jobNumEdit = findViewById(R.id.edit_job_num);
        jobNumLabel = findViewById(R.id.forgetPwd_txt_jobNum);
        phoneLabel = findViewById(R.id.forgetPwd_txt_phone);
        authCodeLabel = findViewById(R.id.forgetPwd_txt_authCode);
        passwordLabel = findViewById(R.id.forgetPwd_txt_password);
        rePasswordLabel = findViewById(R.id.forgetPwd_txt_rePassword);
        TextView toLoginView = findViewById(R.id.forgetPwd_txt_toLogin);
        clearJobNumButton = findViewById(R.id.forgetPwd_clearJobNum);
        clearPhoneButton = findViewById(R.id.forgetPwd_clearPhone);
        clearAuthCodeButton = findViewById(R.id.forgetPwd_clearAuthCode);
        clearPasswordButton = findViewById(R.id.forgetPwd_clearPassword);
        clearRePasswordButton = findViewById(R.id.forgetPwd_clearRePassword);
        passwordTipView = findViewById(R.id.tv_password_ts);

        authCodeButton.setOnClickListener(this);
    }

    /**
     * Returns the first failing rule as a message, or null when every rule passes, checking in
     * order: company code, phone format, SMS code, empty password, length of each password after
     * trimming, then equality. For example, "abc12" with "abc123" fails on length with
     * passwordError set, while "abc123" with "abc124" fails only on the mismatch.
     */
    private String validateInputs() {
        String result = null;
        passwordError = false;

        String phone = phoneEdit.getText().toString().trim();
        String authCode = authCodeEdit.getText().toString().trim();
        String password = newPasswordEdit.getText().toString().trim();
        String rePassword = confirmPasswordEdit.getText().toString().trim();
        String brandId = jobNumEdit.getText().toString().trim();
        result = StringUtils.isEmpty(brandId) ? "公司代码不能为空" : null;
        // 验证手机号码
        if (result == null) {
            // StringUtils.checkPhone is used as a validator that returns an error message, or null
            // when the phone is acceptable.
            result = StringUtils.checkPhone(phone);
        }

        if (result == null && StringUtils.isEmpty(authCode)) {
            result = "请输入验证码";
        }
        // 验证密码
        if (result == null && StringUtils.isEmpty(password)) {
            result = "请输入密码";
        }

        if (result == null && password.length()<6){
            result = "新密码不能小于6位";
            passwordError = true;
        }

        if (result == null && rePassword.length()<6){
            result = "确认密码不能小于6位";
            passwordError = true;
        }

        if (result == null) {
            // Check 2 different passwords
            if (!password.equals(rePassword)) {
                result = "两次密码不一致";
            }
        }

        return result;
    }

    /**
     * Only the confirmed password's equality is checked here; the confirm field itself is not
     * sent, and the company code is sent without encryption.
     */
    private void submitReset() {

        String errorMsg = validateInputs();
        if (errorMsg == null) {

            String phone = phoneEdit.getText().toString().trim();
            String authCode = authCodeEdit.getText().toString().trim();
            String newPassword = newPasswordEdit.getText().toString().trim();
            String brandId = jobNumEdit.getText().toString().trim();
            try {
                phone = DesUtils.encrypt3Des(phone);
                newPassword = DesUtils.encrypt3Des(newPassword);
                authCode = DesUtils.encrypt3Des(authCode);
            } catch (Exception e) {
            }
            // This activity is passed as the callback, and its onSuccess3 treats request code 1 as
            // the reset result.
            ApiRequests.resetPassword(this, brandId, phone, newPassword, authCode, this);

        } else {
            // The password tip is shown only for a length failure and hidden for every other
            // error, so a stale tip clears on the next attempt.
            if (passwordError){
                passwordTipView.setVisibility(View.VISIBLE);
            } else {
                passwordTipView.setVisibility(View.GONE);
            }
            ToastUtils2.showCenterToast(ForgetPasswordActivity.this, errorMsg);
        }
    }

    /**
     * Checks the company code and phone number, then requests an SMS code with request code 0,
     * whose result onSuccess3 handles.
     */
    private void sendAuthCode() {

        String phone = phoneEdit.getText().toString().trim();
        String brandId = jobNumEdit.getText().toString().trim();

        String errorMsg = StringUtils.isEmpty(brandId) ? "公司代码不能为空" : null;
        if (errorMsg != null) {
            ToastUtils2.showCenterToast(this, errorMsg);
            return;
        }
        errorMsg = StringUtils.checkPhone(phone);
        if (errorMsg == null) {
            String encryptedPhone = null;
            try {
                encryptedPhone = DesUtils.encrypt3Des(phone);
            } catch (Exception e) {
                e.printStackTrace();
            }
            localStorage.getItem("appkey");
            ApiRequests.sendVerifyBrandSms(this, brandId, localStorage, encryptedPhone, "1", "忘记密码", true, this, 0);

        } else {
            ToastUtils2.showCenterToast(this, errorMsg);
        }
    }

    /**
     * Removes the stored baseUrl and BACK_ROUTE and marks the switch as closed before reloading,
     * so loadBaseUrl reads the restored settings.
     */
    private void resetEnvironment(){
        PreferenceUtils.remove(this, "baseUrl");
        PreferenceUtils.remove(this, "BACK_ROUTE");
        PreferenceUtils.put(this, "isSwitchOpen", Boolean.FALSE);
        BaseUrlManager.loadBaseUrl(this);
    }

    /**
     * Stores only non-empty values, so an empty route leaves any earlier BACK_ROUTE in place;
     * loadBaseUrl runs after the writes so it picks them up.
     */
    private void applyEnvironment(String baseUrl, String backRoute){

        if (!StringUtils.isEmpty(baseUrl)){
            PreferenceUtils.put(this, "isSwitchOpen", Boolean.TRUE);
            PreferenceUtils.put(this, "baseUrl", baseUrl);
        }

        if (!StringUtils.isEmpty(backRoute)) {
            PreferenceUtils.put(this, "BACK_ROUTE", backRoute);
        }
        BaseUrlManager.loadBaseUrl(this);
    }

    /**
     * The index spinner applies only to the test environment and is hidden otherwise; the dialog
     * cannot be cancelled, so it closes only through one of its three buttons.
     */
    private void showEnvironmentDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_change, null);
        final Spinner spinner = view.findViewById(R.id.dialogChange_env);
        final Spinner indexView = view.findViewById(R.id.dialogChange_index);
        final EditText routeView = view.findViewById(R.id.dialogChange_backroute);
        final String[] environments = { "测试环境", "正式环境" };
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, environments);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        final String[] indexes = new String[] {"0", "1", "2", "3", "4", "5", "6", "7", "8"};
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, indexes);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        indexView.setAdapter(adapter2);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                String environment = environments[position];
                if (!"测试环境".equals(environment)) {
                    indexView.setVisibility(View.GONE);
                } else {
                    indexView.setVisibility(View.VISIBLE);
                }
            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String environment = (String) spinner.getSelectedItem();
                String index = (String) indexView.getSelectedItem();
                switchEnvironment(environment, index, routeView.getText().toString());
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setNeutralButton("重置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resetEnvironment();
                ToastUtils2.showCenterToast(ForgetPasswordActivity.this, "暗门已关闭，环境还原成功!");
                dialog.dismiss();
            }
        });

        builder.setTitle("成功开启暗门了开始切换环境吧！！！");
        builder.setCancelable(false);
        builder.setView(view);
        builder.show();

    }

    private void switchEnvironment(String environment, String index, String routeName){
        String url = "";
        if ("测试环境".equals(environment)){
            // Index "0" uses the unnumbered test host, and any other index is appended to the host
            // name, so "3" selects the third numbered test host; an unrecognised environment falls
            // back to the unnumbered test host.
            String number = "0".equals(index) ? "" : index;
            url = "https://webapp-test" + number + ".m-test.retailhub.example/";
        }else if ("正式环境".equals(environment)){
            url = "https://webapp.m.retailhub.example/";
        }else {
            url = "https://webapp-test.m-test.retailhub.example/";
        }

        try {
            applyEnvironment(url, routeName);
            ToastUtils2.showCenterToast(this, "环境切换成功.......");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        bindViews();
        initPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the running countdown so restoreCountdown can resume it the next time the screen
        // is created.
        authCodeButton.saveCountdown();
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);

        Boolean resultValue = null;
        // Request code 0 is the SMS-code result and 1 the reset result; a null resultObject in
        // either case shows nothing.
        switch (what) {
            case 0:
                ResultDto<Boolean> dto0 = JsonUtil.getInstance().fromJsonByType(response.get().toString(), new com.google.gson.reflect.TypeToken<ResultDto<Boolean>>() {
                }.getType());
                resultValue = dto0.getResultObject();
                if (resultValue != null) {
                    if (resultValue) {
                        ToastUtils2.showCenterToast(this, "发送成功，请注意查收");
                        // Lets the button start its countdown only after the server has confirmed
                        // the send.
                        authCodeButton.setOnRequestSuccessLIstener(new DownTimeButton.OnRequestSuccessListener() {
                            @Override
                            public boolean canStartCountdown() {
                                return true;
                            }
                        });
                    } else {
                        ToastUtils2.showCenterToast(this, "发送失败，请稍后再试");
                    }
                }
                break;
            case 1:
                //重置密码
                ResultDto<Boolean> dto1 = JsonUtil.getInstance().fromJsonByType(response.get().toString(), new com.google.gson.reflect.TypeToken<ResultDto<Boolean>>() {
                }.getType());
                resultValue = dto1.getResultObject();
                if (resultValue != null) {
                    if (resultValue) {
                        // A successful reset opens the login screen; this activity is not finished
                        // here.
                        startActivity(new Intent(this, LoginActivity.class));
                    } else {
                        ToastUtils2.showCenterToast(this, "修改失败，请稍后再试");
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_get_authCode:
                // Resolves the base URL for the entered company code first, so the request in the
                // callback goes to that company's server.
                BaseUrlManager.fetchBaseUrl(this, jobNumEdit.getText().toString().trim(), new BaseUrlManager.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        sendAuthCode();
                    }
                });
                break;
            case R.id.txt_complete_forget_psw:
                BaseUrlManager.fetchBaseUrl(this, jobNumEdit.getText().toString().trim(), new BaseUrlManager.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        submitReset();
                    }
                });
                break;

            case R.id.forgetPwd_txt_toLogin:
                onBackPressed();
                break;
            case R.id.environment_change:
                // Counts taps that come less than 500 ms apart; a longer pause restarts the count
                // at 1, and the fifth tap in a row opens the dialog and resets the count to 0, so
                // five taps 300 ms apart open it, while a 600 ms pause after the third starts
                // over.
                clickCount++;
                if (System.currentTimeMillis() - lastClickTime > 500L){
                    clickCount = 1;
                }
                lastClickTime = System.currentTimeMillis();

                if (clickCount >= 5){
                    clickCount = 0;
                    showEnvironmentDialog();
                }


                break;
        }
    }

    @Override
    public String getPageName() {
        return "忘记密码";
    }

}
