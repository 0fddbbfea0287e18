/*
 * Login screen that uses a company code, a phone number and an SMS code. Tapping the code button
 * or the complete button first calls BaseUrlManager.fetchBaseUrl with the typed company code and,
 * once that finishes, runs requestAuthCode or submitLogin. Both methods check the fields, encrypt
 * the phone number (and the code) with 3DES and send the request. Responses reach onSuccess3 by
 * request code: 2 reports whether the SMS was sent, 0 carries the account, which saveAccountInfo
 * writes to LocalStorage before asking for IM login details, and 1 carries IM account details,
 * which are stored and used for the IM login before MainActivity opens. Values stored here, such
 * as loginState, identify and userSig, are read by the splash screens on later launches.
 */
package com.dalmetor.comm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.chat.im.IMLogin;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.EntAccountAtom;
import com.dalmetor.comm.entity.EntAccountDto;
import com.dalmetor.comm.entity.TIMAccount;
import com.dalmetor.comm.view.DownTimeButton;
import com.dalmetor.net.AnalyticsHelper;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.util.ApiUrls;
import com.dalmetor.util.BaseUrlManager;
import com.dalmetor.util.DesUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.entity.ResultDto;
import com.igexin.sdk.PushManager;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证码登录
 */
public class VerifyCodeLoginActivity extends BaseActivity implements View.OnClickListener {

    TextView titleView;

    /**
     * Each input has a floating label and a clear button; bindClearableInput wires the three
     * together.
     */
    EditText jobNumInput;
    TextView jobNumLabel;
    ImageView clearJobNumBtn;

    EditText phoneInput;
    TextView phoneLabel;
    ImageView clearPhoneBtn;

    EditText authCodeInput;
    TextView authCodeLabel;
    ImageView clearAuthCodeBtn;

    private LocalStorage localStorage;

    DownTimeButton authCodeButton;


    /***
     * 输入框点击 文本改变 清除按钮点击 事件监听 封装调用
     * @param input 输入框
     * @param inputLabel 输入框隐藏字体提示
     * @param inputLabelString 输入框隐藏字体提示
     * @param clearButton 清除按钮
     */
    private void bindClearableInput(final EditText input, final TextView inputLabel, final String inputLabelString, final ImageView clearButton) {
        // 输入框点击监听
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Trimmed, so a field holding only spaces counts as empty for the focus logic.
                String inputString = input.getText().toString().trim();

                // While the field has focus, the label replaces the hint and the clear button
                // shows only if there is text. When focus is lost, the hint comes back, the label
                // stays only if text remains, and the clear button is always hidden. Example:
                // typing "138" and then leaving the field keeps the label visible and hides the
                // button.
                if (hasFocus) {
                    inputLabel.setVisibility(View.VISIBLE);
                    input.setHint("");

                    if (StringUtils.isEmpty(inputString)) {
                        clearButton.setVisibility(View.GONE);
                    } else {
                        clearButton.setVisibility(View.VISIBLE);
                    }

                } else {
                    input.setHint(inputLabelString);

                    if (StringUtils.isEmpty(inputString)) {
                        inputLabel.setVisibility(View.GONE);
                    } else {
                        inputLabel.setVisibility(View.VISIBLE);
                    }
                    clearButton.setVisibility(View.GONE);
                }
            }
        });

        input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence cs, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable et) {
                // Runs on every change, including setText calls made in code. It tests the
                // untrimmed text, so a single space shows the clear button here even though the
                // focus logic treats that field as empty.
                String name = et.toString();
                if (StringUtils.isEmpty(name)) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting empty text also fires afterTextChanged, which hides the button as well;
                // the explicit hide gives the same end state.
                input.setText("");
                clearButton.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 校验输入合法性
     *
     * @return 错误消息
     */
    private String validateInputs() {
        // The checks run in order and only the first failure is returned: company code, then the
        // phone number through StringUtils.validatePhone (a null from it is treated as valid),
        // then the code. Example: an empty company code returns "公司代码不能为空" even if the phone is
        // also invalid. A null result means every field passed.
        String msg = null;
        String phone = phoneInput.getText().toString().trim();
        String authCode = authCodeInput.getText().toString().trim();
        String jobNumber = jobNumInput.getText().toString().trim();

        if (StringUtils.isEmpty(jobNumber)) {
            msg = "公司代码不能为空";
        } else {
            msg = StringUtils.validatePhone(phone);
            if (msg == null && StringUtils.isEmpty(authCode)) {
                msg = "请输入验证码";
            }
        }

        return msg;
    }


    /***
     * 登录提交
     */
    private void submitLogin() {

        //校验输入
        String msg = validateInputs();

        // The fields are read again after validation. Only the phone and the code are encrypted;
        // the company code, the push client id and the platform are sent as they are.
        if (msg == null) {
            String phone = phoneInput.getText().toString().trim();
            String authCode = authCodeInput.getText().toString().trim();
            String jobNumber = jobNumInput.getText().toString().trim();
            String clientId = PushManager.getInstance().getClientid(this);
            String clientPlatform = ApiUrls.clientPlatform;

            //加密
            try {
                phone = DesUtils.encrypt3Des(phone);
                authCode = DesUtils.encrypt3Des(authCode);
            } catch (Exception e1) {
                // If encryption throws, no request is sent and the user sees a generic failure
                // toast.
                e1.printStackTrace();
                ToastUtils2.showCenterToast(this, "登录失败，请稍后再试");
                return;
            }

            // Request code 0 sends the response to the account branch of onSuccess3.
            ApiRequests.loginWithVerifyCode(this, jobNumber, phone, authCode, clientId, clientPlatform, 0, this);
        } else {
            ToastUtils2.showCenterToast(this, msg);
        }

    }


    /***
     * 获取验证码
     */
    private void requestAuthCode() {
        String phone = phoneInput.getText().toString().trim();
        String jobNum = jobNumInput.getText().toString().trim();

        // The same company code and phone checks as validateInputs, minus the code check, because
        // no code exists yet at this point.
        if (StringUtils.isEmpty(jobNum)) {
            ToastUtils2.showCenterToast(this, "公司代码不能为空");
            return;
        }

        String msg = StringUtils.validatePhone(phone);

        if (msg != null) {
            ToastUtils2.showCenterToast(this, msg);
            return;
        }

        // Unlike submitLogin, an encryption failure does not stop the request: phone becomes null
        // and the SMS request is still sent.
        try {
            phone = DesUtils.encrypt3Des(phone);
        } catch (Exception e) {
            e.printStackTrace();
            phone = null;
        }
        // The response reaches onSuccess3 with request code 2.
        ApiRequests.sendVerifyBrandSms(this, jobNum, localStorage, phone, "1", "忘记密码", true, this, 2);
    }

    /**
     * 保存登录账号信息
     */
    private void saveAccountInfo(EntAccountDto entAccountDto) {

        // A null account shows the contact message and stores nothing.
        if (entAccountDto != null) {

            EntAccountAtom atom = entAccountDto.getAtom();
            String appKey = entAccountDto.getKey();
            String entAccountId = atom.getEntAccountId();
            String entId = atom.getEntId();
            String staffId = atom.getStaffId();
            String displayName = atom.getDisplayName();
            String headerPicUrl = atom.getHeaderPicUrl();
            String mobilePhone = atom.getMobilePhone();
            String brandWeChatName = atom.getBrandWechatName();
            String brandWeChatUrl = atom.getQrcodePicUrl();
            String storageId = entAccountDto.getOtherInfos().getStorageId();
            // The storage type is turned into text by string concatenation before it is stored.
            String storageType = entAccountDto.getOtherInfos().getStorageType() + "";
            String roleId = entAccountDto.getOtherInfos().getRoleId();
            // Only the first entry of the auth list supplies the role name. A null or empty list
            // stores an empty string.
            String roleName = entAccountDto.getAuths() != null && entAccountDto.getAuths().size() > 0 ? entAccountDto.getAuths().get(0).getRoleName() : "";

            //更新本地 storge
            localStorage.setItem("storgeType", storageType);
            localStorage.setItem("appkey", appKey);
            localStorage.setItem("roleName", roleName);
            localStorage.setItem("mobile", mobilePhone);
            localStorage.setItem("name", displayName);
            localStorage.setItem("portraitUrl", headerPicUrl);
            localStorage.setItem("brandWeChatName", brandWeChatName);
            localStorage.setItem("brandWeChatUrl", brandWeChatUrl);
            localStorage.setItem("staffId", staffId);
            localStorage.setItem("userId", entAccountId);

            // Some values are stored under more than one key: the phone under "mobile" and
            // "mobilePhone", the display name under "name", "realName" and "nickName", and the
            // enterprise id also under "brandId".
            localStorage.setItem("storageId", storageId);
            localStorage.setItem("roleId", roleId);
            localStorage.setItem("brandId", entId);
            localStorage.setItem("mobilePhone", mobilePhone);
            localStorage.setItem("realName", displayName);
            localStorage.setItem("jobNumber", atom.getJobNumber());

            localStorage.setItem("nickName", displayName);

            // Analytics event recording who logged in, keyed by labels for name, staff number,
            // store number and company code. The IM login details are requested right after it.
            Map<String, String> params = new HashMap<String, String>();
            params.put("姓名", displayName);
            params.put("工号", staffId);
            params.put("门店编号", storageId);
            params.put("公司代码", entId);
            AnalyticsHelper.trackEvent(this, "导购登录", "导购信息", params);

            //获取IM登录信息
            ApiRequests.queryTimStaffLoginInfo(this, entId, staffId, appKey, this);
        } else {
            ToastUtils2.showCenterToast(this, "用户数据出问题啦，请联系示例公司进行反馈");
        }
    }

    void initViews() {
        titleView = (TextView) findViewById(R.id.naviBar_title);
        // 输入框
        phoneInput = (EditText) findViewById(R.id.edit_phoneNum_forget_psw);
        authCodeInput = (EditText) findViewById(R.id.edit_authCode_forget_psw);
        // 获取验证码按钮
        authCodeButton = (DownTimeButton) findViewById(R.id.bt_get_authCode);

        jobNumInput = (EditText) findViewById(R.id.edit_job_num);

        jobNumLabel = (TextView) findViewById(R.id.verifyCodeLogin_txt_jobNum);
        phoneLabel = (TextView) findViewById(R.id.verifyCodeLogin_txt_phone);
        authCodeLabel = (TextView) findViewById(R.id.verifyCodeLogin_txt_authCode);

        clearJobNumBtn = (ImageView) findViewById(R.id.verifyCodeLogin_clearJobNum);
        clearPhoneBtn = (ImageView) findViewById(R.id.verifyCodeLogin_clearPhone);
        clearAuthCodeBtn = (ImageView) findViewById(R.id.verifyCodeLogin_clearAuthCode);


        // 设置标题
        titleView.setText("");

        localStorage = new LocalStorage(this);

        // Optional extras from the launching screen prefill the phone field and the company code
        // field; the "brandId" extra goes into the company code field.
        String phoneNum = getIntent().getStringExtra("phoneNum");
        String brandId = getIntent().getStringExtra("brandId");

        // Prefilling happens before bindClearableInput attaches its TextWatcher, so the label and
        // clear button states are set by hand: the label shows because there is text, and the
        // clear button stays hidden because the field has no focus.
        if (!StringUtils.isEmpty(phoneNum)) {
            phoneInput.setText(phoneNum);
            clearPhoneBtn.setVisibility(View.GONE);
            phoneLabel.setVisibility(View.VISIBLE);
        }

        if (!StringUtils.isEmpty(brandId)) {
            jobNumInput.setText(brandId);
            clearJobNumBtn.setVisibility(View.GONE);
            jobNumLabel.setVisibility(View.VISIBLE);
        }

        //控件输入
        bindClearableInput(jobNumInput, jobNumLabel, "请输入公司代码", clearJobNumBtn);
        bindClearableInput(phoneInput, phoneLabel, "请输入手机号码", clearPhoneBtn);
        bindClearableInput(authCodeInput, authCodeLabel, "请输入验证码", clearAuthCodeBtn);

        // restoreCountdown here pairs with saveCountdown in onDestroy, carrying the code button's
        // countdown state across activity instances.
        authCodeButton.restoreCountdown();
        // This method sets a click listener only on the code button, although onClick also handles
        // the back-to-login and complete ids.
        authCodeButton.setOnClickListener(this);

    }

    @Override
    public void onSuccess3(int requestCode, Response response) {
        // BaseActivity's handling runs first, then the branch for this request code.
        super.onSuccess3(requestCode, response);
        switch (requestCode) {
            case 0:
                //登录成功 初始化设备, 推送
                PushManager.getInstance().initialize(getApplicationContext());
                // Push is turned on as soon as the login response arrives, before its body is
                // checked.
                PushManager.getInstance().turnOnPush(getApplicationContext());
                ResultDto<EntAccountDto> entAccountDtoDto = JsonUtil.getInstance().fromJson((String) response.get(),
                        new com.google.gson.reflect.TypeToken<ResultDto<EntAccountDto>>() {
                        }.getType());
                // A null parse result shows the contact message. A non-null wrapper with a null
                // result object reaches saveAccountInfo, which shows the same message.
                if (entAccountDtoDto != null) {
                    EntAccountDto resultObject = entAccountDtoDto.getResultObject();
                    //保存登录账号信息
                    saveAccountInfo(resultObject);
                } else {
                    ToastUtils2.showCenterToast(this, "用户数据出问题啦，请联系示例公司进行反馈");
                }
                break;
            case 1:
                Log.i("TAGTAG", "成功");
                // Any exception while reading the IM details, such as a missing result object, is
                // only printed. The finally block still opens MainActivity and closes this screen,
                // and values stored before the failure stay stored.
                try {
                    ResultDto<TIMAccount> resultDtoAccount = JsonUtil.getInstance().fromJson((String) response.get(),
                            new com.google.gson.reflect.TypeToken<ResultDto<TIMAccount>>() {
                            }.getType());
                    // A loginState of "1" makes VideoPlayerActivity open MainActivity on later
                    // launches. It is written before any IM field is read.
                    localStorage.setItem("loginState", "1");
                    localStorage.setItem("myheadurl", resultDtoAccount.getResultObject().getTimLoginInfoDto().getHeadurl());
                    //IM登录
                    String identifier = resultDtoAccount.getResultObject().getTimLoginInfoDto().getIdentifier();
                    String userSig = resultDtoAccount.getResultObject().getTimLoginInfoDto().getUserSig();
                    // Stored so SplashActivity can log in to IM automatically on the next start.
                    localStorage.setItem("identify", identifier);
                    localStorage.setItem("userSig", userSig);
                    IMLogin.login(identifier, userSig);
                    localStorage.setItem("message_status", "1");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    startActivity(new Intent(this, MainActivity.class));
                    finishWithoutAnimation();
                }

                break;
            case 2:
                ResultDto<Boolean> booleanResultDto = JsonUtil.getInstance().fromJson(response.get().toString(),
                        new com.google.gson.reflect.TypeToken<ResultDto<Boolean>>() {
                        }.getType());
                // A null result object shows no message at all.
                Boolean acBoolean = booleanResultDto.getResultObject();
                if (acBoolean != null) {
                    if (acBoolean) {
                        ToastUtils2.showCenterToast(this, "发送成功，请注意查收");
                        // On a successful send, a listener is registered whose canStartCountdown
                        // answers true. On a failed send, no listener is set here.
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
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_get_authCode:
                // Both requests call fetchBaseUrl with the trimmed company code and run only once
                // its onFinish fires.
                BaseUrlManager.fetchBaseUrl(this, jobNumInput.getText().toString().trim(), new BaseUrlManager.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        requestAuthCode();
                    }
                });

                break;
            case R.id.verifyCodeLogin_txt_toLogin: //去登陆

                // Handled as an ordinary back press.
                onBackPressed();
                break;

            case R.id.txt_complete_forget_psw:
                BaseUrlManager.fetchBaseUrl(this, jobNumInput.getText().toString().trim(), new BaseUrlManager.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        submitLogin();
                    }
                });

                break;
            default:
                break;
        }
    }

    @Override
    public String getPageName() {
        return "验证码登录";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code_login);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //保存倒计时状态
        authCodeButton.saveCountdown();
    }
}
