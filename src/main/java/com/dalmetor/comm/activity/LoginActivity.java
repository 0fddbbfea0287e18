/*
 * Runs the password login screen and stores the signed-in user's profile. onCreate finds the
 * views, then initData fills in the phone number and company code from the last login, binds the
 * floating-hint and clear-button behaviour of the three inputs, and may start an update check.
 * Tapping login first resolves the server base URL for the typed company code; its callback runs
 * doLogin, which validates input, encrypts phone and password, and sends the request with this
 * activity as listener. Responses come back through onSuccess3: tag 0 saves the account profile
 * and requests the chat-login data, and tag 1 signs into chat and opens MainActivity.
 * onResponseCode also opens MainActivity when the code is 1.
 */
package com.dalmetor.comm.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.net.AnalyticsHelper;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.util.ApiUrls;
import com.dalmetor.util.BaseUrlManager;
import com.dalmetor.util.DesUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.util.UpdateManager;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.ClientVersionAtom;
import com.dalmetor.comm.entity.ClientVersionDto;
import com.dalmetor.comm.entity.EntAccountAtom;
import com.dalmetor.comm.entity.EntAccountDto;
import com.dalmetor.comm.entity.TIMAccount;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.billing.js.BillDbHelper;
import com.dalmetor.chat.im.IMLogin;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    // 输入框
    EditText phoneEdit;
    // 密码
    EditText passwordEdit;
    // 公司代码
    EditText brandEdit;
    // 手机号/工号
    TextView phoneHintView;
    // 密码提示语
    TextView passwordHintView;
    // 公司代码提示语
    TextView brandHintView;
    // 清除手机号按钮
    ImageView clearPhoneButton;
    // 清除密码按钮
    ImageView clearPasswordButton;
    // 清除公司代码按钮
    ImageView clearBrandButton;


    /**
     * Read in initData; it supplies the client version and download URL that checkAppUpdate uses.
     */
    public DJApplication app;
    /**
     * Key-value store used to remember the last login and to save the profile from the login
     * response; created in initData, so it is null before that point.
     */
    private LocalStorage prefs;
    /**
     * Employee account id from the previous login, read once in initData; onSuccess3 compares the
     * new account id against it to decide whether to clear local data.
     */
    private String userId;


    // 获取上次登录时的公司代码
    private String brandId;


    /**
     * Gives one input a floating label, a placeholder that is shown only while the field is
     * unfocused, and a clear button, all driven by focus and text changes.
     */
    private void bindInputField(final EditText editText, final TextView hintView, final String hint, final ImageView clearButton) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String content = editText.getText().toString().trim();
                // On focus the label is always shown and the placeholder removed; the clear button
                // appears only if the trimmed text is non-empty.
                if (hasFocus) {
                    hintView.setVisibility(View.VISIBLE);
                    editText.setHint("");
                    if (StringUtils.isEmpty(content)) {
                        clearButton.setVisibility(View.GONE);
                    } else {
                        clearButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On focus loss the placeholder returns, the label stays only when there is
                    // text, and the clear button is always hidden.
                    editText.setHint(hint);
                    if (StringUtils.isEmpty(content)) {
                        hintView.setVisibility(View.GONE);
                    } else {
                        hintView.setVisibility(View.VISIBLE);
                    }
                    clearButton.setVisibility(View.GONE);
                }
            }

        });
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This test uses the untrimmed text, so typing only spaces shows the clear button,
                // while the focus handler treats the same text as empty.
                if (StringUtils.isEmpty(s.toString())) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting empty text also triggers afterTextChanged, which hides the button; the
                // explicit hide below does the same thing directly.
                editText.setText("");
                clearButton.setVisibility(View.GONE);
            }
        });
    }

    private void initViews() {
        findViewById(R.id.login_root);
        phoneEdit = (EditText) findViewById(R.id.login_et_phone);
        passwordEdit = (EditText) findViewById(R.id.login_et_password);
        brandEdit = (EditText) findViewById(R.id.login_et_brand);
        phoneHintView = (TextView) findViewById(R.id.login_txt_phone);
        passwordHintView = (TextView) findViewById(R.id.login_txt_password);
        brandHintView = (TextView) findViewById(R.id.login_txt_brand);
        findViewById(R.id.login_txt_login);
        clearPhoneButton = (ImageView) findViewById(R.id.login_clearPhone);
        clearPasswordButton = (ImageView) findViewById(R.id.login_clearPassword);
        clearBrandButton = (ImageView) findViewById(R.id.login_clearBrand);
    }

    /**
     * Runs only after the base URL lookup finishes; on any validation error it shows a toast and
     * sends nothing.
     */
    private void doLogin() {
        String error = validateInput();
        if (null == error) {
            String userPhone = "";
            userPhone = phoneEdit.getText().toString().trim();
            // The readable phone number and company code are saved before encryption, so the next
            // launch can refill them in initData.
            prefs.setItem("phoneNum", userPhone);
            String password = passwordEdit.getText().toString().trim();
            String companyNo = brandEdit.getText().toString().trim();
            // Push client id and platform tag are sent with the credentials.
            String cid = PushManager.getInstance().getClientid(this);
            String cp = ApiUrls.clientPlatform;
            prefs.setItem("brandId", companyNo);

            try {
                // Only phone and password are encrypted; the company code goes in plain text. If
                // encryption throws, the exception is printed and the request is still sent.
                userPhone = DesUtils.encrypt3Des(userPhone);
                password = DesUtils.encrypt3Des(password);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The response reaches onSuccess3 or onResponseCode on this activity.
            ApiRequests.loginWithPassword(this, companyNo, userPhone, password, cid, cp, this);

        } else {
            ToastUtils2.showCenterToast(this, error);
        }
    }

    /**
     * Returns the first failing rule as a message, or null when all pass; checks run in the order
     * phone, password empty, password length, company code.
     */
    private String validateInput() {
        String error = null;
        String userPhone = phoneEdit.getText().toString().trim();
        if (StringUtils.isEmpty(userPhone)) {
            error = "手机号或者工号不能为空";
            return error;
        }

        String password = passwordEdit.getText().toString().trim();
        if (password.length() == 0) {
            error = "密码不能为空";
            return error;
        }
        // Length is measured after trimming: "12345" or " 12345 " both give "密码不能小于6位", while
        // "123456" passes.
        if (password.length() < 6) {
            error = "密码不能小于6位";
            return error;
        }
        String brand = brandEdit.getText().toString().trim();
        if (brand.length() == 0) {
            error = "公司代码不能为空";
            return error;
        }

        return error;
    }

    /**
     * Each field gets its own label text and clear button; the label string is also the
     * placeholder restored on focus loss.
     */
    private void setupInputFields() {
        bindInputField(phoneEdit, phoneHintView, "手机号/工号", clearPhoneButton);
        bindInputField(passwordEdit, passwordHintView, "密码", clearPasswordButton);
        bindInputField(brandEdit, brandHintView, "公司代码", clearBrandButton);
    }

    /**
     * Does nothing when the application has no client version data.
     */
    private void checkAppUpdate() {
        ClientVersionDto version = app.getClientVersion();
        if (null == version) {
            return;
        }
        ClientVersionAtom vAtom = version.getClientVersionAtom();
        String downUrl = app.getDownloadUrl();
        String skipedVersion = (String) PreferenceUtils.get(this, "laterUpdateVersionNum", null);
        // 强制更新
        int IsMandatory = vAtom.getStrategy();
        // Strategy 1 always runs the update check, whatever the user chose earlier.
        if (IsMandatory == 1) {
            new UpdateManager(this).checkUpdate();
        } else {
            // 如果设置过稍后更新，或者skipedVersion为空的时候，显示自动更新检测
            if (StringUtils.isEmpty(skipedVersion) || !downUrl.equals(skipedVersion)) {
                new UpdateManager(this).checkUpdate();
            }
        }
    }

    /**
     * Must run after initViews, because it writes into the inputs and labels found there.
     */
    void initData() {
        app = (DJApplication) getApplication();
        // 将颜色设置为透明
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            // Translucent status and navigation bars are requested only on API 19 and above.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        prefs = new LocalStorage(this);
        // 获取上次登录时的电话号码
        String phoneNum = prefs.getItem("phoneNum");
        // Restoring a saved value also shows its label, matching the unfocused-with-text state
        // from bindInputField.
        if (!StringUtils.isEmpty(phoneNum)) {
            phoneEdit.setText(phoneNum);
            phoneHintView.setVisibility(View.VISIBLE);
        }

        // 获取上次登录时的公司代码
        brandId = prefs.getItem("brandId");
        userId = prefs.getItem("userId");
        if (!StringUtils.isEmpty(brandId)) {
            brandEdit.setText(brandId);
            brandHintView.setVisibility(View.VISIBLE);
        }
        // The password is never restored and always starts empty.
        passwordEdit.setText("");
        setupInputFields();
        // The update check runs after the input fields are set up.
        checkAppUpdate();
    }


    @Override
    public void onResponseCode(int code, Response response) {
        super.onResponseCode(code, response);

        // Code 1 goes straight to the main screen; for every code the stored "loginState" is
        // cleared after the base class handles it.
        if (code == 1) {
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
            finishWithoutAnimation();
        }
        prefs.removeItem("loginState");
    }


    @Override
    public void onSuccess3(int tag, Response response) {
        super.onSuccess3(tag, response);
        switch (tag) {
            // Login response: push is started first, then the body is parsed as a ResultDto
            // wrapping an EntAccountDto.
            case 0:
                // 切云推
                PushManager.getInstance().initialize(this.getApplicationContext());

                PushManager.getInstance().turnOnPush(getApplicationContext());

                // 后台中转登录接口
                String strEntAccountDto = (String) response.get();
                ResultDto<EntAccountDto> result = JsonUtil.getInstance().fromJson(strEntAccountDto, new TypeToken<ResultDto<EntAccountDto>>() {
                }.getType());

                if (null != result) {
                    EntAccountDto rDto = result.getResultObject();
                    if (null != rDto) {
                        EntAccountAtom atom = rDto.getAtom();
                        String appKey = rDto.getKey();
                        // The local brandId hides the field of the same name; the field still
                        // holds the company code from the previous login.
                        String entId = atom.getEntAccountId();
                        String brandId = atom.getEntId();
                        String staffId = atom.getStaffId();
                        String name = atom.getDisplayName();
                        String portraitUrl = atom.getHeaderPicUrl();
                        String mobilePhone = atom.getMobilePhone();
                        String brandWeChatName = atom.getBrandWechatName();
                        String brandWeChatUrl = atom.getQrcodePicUrl();
                        Integer opChannelLevel = atom.getOpChannelLevel();
                        String storgeId = rDto.getOtherInfos().getStorageId();
                        String storgeType = "" + rDto.getOtherInfos().getStorageType();
                        String roleId = rDto.getOtherInfos().getRoleId();
                        String channelPath = rDto.getOtherInfos().getChannelPath();
                        String channelName = rDto.getOtherInfos().getChannelName();
                        String channelId = rDto.getOtherInfos().getChannelId();


                        // 角色名称
                        String roleName = "";
                        // The role name comes from the first auth entry and stays empty when there
                        // are none.
                        if (null != rDto.getAuths() && rDto.getAuths().size() > 0) {
                            roleName = rDto.getAuths().get(0).getRoleName();
                        }

                        // Without a store id the user is told they have no store, and nothing is
                        // saved and no chat login is requested.
                        if (rDto.getOtherInfos().getStorageId() == null) {
                            ToastUtils2.showCenterToast(LoginActivity.this, "您暂无所属店铺");
                            return;
                        }

                        prefs.setItem("menuJson", rDto.getMenuJson());
                        prefs.setItem("storgeType", storgeType);
                        prefs.setItem("appkey", appKey);
                        prefs.setItem("roleName", roleName);
                        prefs.setItem("mobile", mobilePhone);
                        prefs.setItem("name", name);
                        prefs.setItem("portraitUrl", portraitUrl);
                        prefs.setItem("brandWeChatName", brandWeChatName);
                        prefs.setItem("brandWeChatUrl", brandWeChatUrl);
                        prefs.setItem("staffId", staffId);
                        // "userId" is overwritten here, but the comparison below uses the userId
                        // field loaded in initData, so it still sees the previous account.
                        prefs.setItem("userId", entId);
                        prefs.setItem("storageId", storgeId);
                        prefs.setItem("roleId", roleId);
                        prefs.setItem("channelPath", channelPath);
                        prefs.setItem("channelName", channelName);
                        prefs.setItem("channelId", channelId);
                        prefs.setItem("opChannelLevel", String.valueOf(opChannelLevel));
                        prefs.setItem("brandId", brandId);
                        prefs.setItem("mobilePhone", mobilePhone);
                        prefs.setItem("realName", name);
                        prefs.setItem("jobNumber", atom.getJobNumber());
                        prefs.setItem("nickName", name);


                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("姓名", name);
                        map.put("工号", staffId);
                        map.put("门店编号", storgeId);
                        map.put("公司代码", brandId);
                        // Name, staff id, store id and company code are reported as the login
                        // analytics event.
                        AnalyticsHelper.trackEvent(this, "导购登录", "导购信息", map);

                        // 查询员工IM登录信息
                        ApiRequests.queryTimStaffLoginInfo(this, brandId, staffId, appKey, this);

                        // 如果不是同一个品牌ID，清空各种数据
                        if (brandId.equals(this.brandId)) {
                            if (!entId.equals(this.userId)) {
                                // 非同一个员工，清空以下数据
                                PreferenceUtils.remove(this, "default_cloud_print_dev_Ids");
                                BillDbHelper.clearBillData(this);
                                PreferenceUtils.put(this, "in_download_state", 0);
                                PreferenceUtils.put(this, "out_download_state", 0);
                            }
                        } else {
                            // 非同一家公司，清空各种数据
                            PreferenceUtils.remove(this, "default_cloud_print_dev_Ids");
                            BillDbHelper.clearBillData(this);
                            BillDbHelper.clearGoodsData(this);
                            PreferenceUtils.put(this, "goodsDownloadState", 0);
                            PreferenceUtils.put(this, "in_download_state", 0);
                            PreferenceUtils.put(this, "out_download_state", 0);
                            PreferenceUtils.put(this, "goods_load_finish_data", 0L);
                        }

                    } else {
                        ToastUtils2.showCenterToast(LoginActivity.this, "用户数据出问题啦，请联系云铺进行反馈");
                    }

                } else {
                    ToastUtils2.showCenterToast(LoginActivity.this, "用户数据出问题啦，请联系云铺进行反馈");
                }

                break;

            case 1:// IM 登录信息
                Log.i("TAGTAG", "成功");
                try {
                    ResultDto<TIMAccount> result2 = JsonUtil.getInstance().fromJson((String) response.get(), new TypeToken<ResultDto<TIMAccount>>() {
                    }.getType());
                    // "loginState" is set before the chat fields are read, so it stays "1" even if
                    // a later step throws.
                    prefs.setItem("loginState", "1");
                    prefs.setItem("myheadurl", result2.getResultObject().getTimLoginInfoDto().getHeadurl());
                    String identify = result2.getResultObject().getTimLoginInfoDto().getIdentifier();
                    String userSig = result2.getResultObject().getTimLoginInfoDto().getUserSig();
                    prefs.setItem("identify", identify);
                    prefs.setItem("userSig", userSig);
                    // Chat login uses the identifier and signature just saved.
                    IMLogin.login(identify, userSig);
                    prefs.setItem("message_status", "1");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The main screen opens in the finally block, so it opens even when parsing or
                    // chat login fails.
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finishWithoutAnimation();
                }
                break;

            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // 获取相关引用
        initViews();
        initData();


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 点击返回键退出APP
            DJApplication.instance.exitApp();
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }


    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.login_txt_login:
                String brandText = brandEdit.getText().toString().trim();
                // The base URL must be resolved for the typed company code before the login
                // request is built, so doLogin runs only in this callback.
                BaseUrlManager.fetchBaseUrl(this, brandText, new BaseUrlManager.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        doLogin();
                    }

                });
                break;
            case R.id.login_txt_forget_password:
                intent = new Intent(this, ForgetPasswordActivity.class);
                // Both screens receive the current phone number and company code so they can start
                // prefilled.
                intent.putExtra("phoneNum", phoneEdit.getText().toString().trim());
                intent.putExtra("brandId", brandEdit.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.login_txt_verifyLogin:
                intent = new Intent(this, VerifyCodeLoginActivity.class);
                intent.putExtra("phoneNum", phoneEdit.getText().toString().trim());
                intent.putExtra("brandId", brandEdit.getText().toString().trim());
                startActivity(intent);
                break;
        }
    }

    @Override
    public String getPageName() {
        return "登录";
    }

}
