/*
 * Lets the user start changing the account phone number by proving they control the current one.
 * onCreate shows the stored number masked, saves its 3DES-encrypted form as encodeMobile, and
 * registers an SmsObserver on the SMS content provider, bound to the code field. Tapping getCode
 * sends a request with id 0. Tapping next encrypts the typed code and sends request id 1.
 * onSuccess3 routes each reply by that id. A "true" check result opens ConfirmMobileActivity and
 * closes this screen, and the observer is unregistered in onDestroy.
 */
package com.dalmetor.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.util.SmsObserver;
import com.dalmetor.util.DesUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.view.TimeButton;
import com.dalmetor.lib.util.LogUtils;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPhoneActivity extends BaseActivity implements View.OnClickListener{
	
	private String logTag = "ModifyPhoneActivity";
	private Activity activity;
	private EditText et;
	private LocalStorage itemStore;
	private Button nextButton;
	
	private SmsObserver smsObserver;
	
	/**
	 * Watches the code field and holds the only rule that turns the next button on or off.
	 */
	private TextWatcher clearTxtWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			// 只记录长度，不把验证码写进日志
			LogUtils.logDebug(logTag, "-->>92" + s.length());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after ) {
			LogUtils.logDebug(logTag, "-->>86" + s.length());
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			LogUtils.logDebug(logTag, "-->>79" + count);
			// Enabled only at exactly 6 characters, so both 5 and 7 characters disable the button
			// again.
			if(s.length() == 6){
				nextButton.setEnabled(true);
			}else{
				nextButton.setEnabled(false);
			}
		}
	};
	
	/**
	 * Must run after itemStore exists because it writes encodeMobile, which both branches of
	 * onClick read.
	 */
	private void getCurrentUserInfo(LocalStorage itemStore,TextView tv_mobile) {
		String mobile = itemStore.getItem("mobile");
		try {
			String encodeMobile = DesUtils.encrypt3Des(mobile);
			itemStore.setItem("encodeMobile", encodeMobile);
			// Expects an 11-character number: 12345678901 becomes 123****8901. A shorter value
			// makes substring throw, the catch swallows it and the label keeps its layout text,
			// but encodeMobile was already saved.
			String replaceMobile = mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
			tv_mobile.setText(replaceMobile);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void onSuccess3(int what, Response response) {
		super.onSuccess3(what, response);
		// Reply to the send-code request from onClick; the server's resultObject is kept under
		// SendCodeTask.
		if(what == 0){
			try {
				JSONObject json = new JSONObject(response.get().toString());
				String resultObject = json.getString("resultObject");
				itemStore.setItem("SendCodeTask", resultObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			//发送验证码返回
		}else if (what ==1) {
			try {
				JSONObject json = new JSONObject(response.get().toString());
				String resultObject = json.getString("resultObject");
				itemStore.setItem("CheckSmsCode", resultObject);
				// Only the exact string "true" counts as a passed check; any other value shows an
				// error toast and keeps the user on this page.
				if("true".equals(resultObject)){
					// Detached before leaving so the watcher no longer toggles the button.
					et.removeTextChangedListener(clearTxtWatcher);
					Intent intent = new Intent(activity, ConfirmMobileActivity.class);
					startActivity(intent);
					finish();
				}else{
					ToastUtils2.showCenterToast(activity, "验证码错误");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			//验证码校验返回
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getCode:
			String mob = itemStore.getItem("encodeMobile");
			// Request id 0 routes the reply to the first branch of onSuccess3.
			ApiRequests.updateUserPhone(this, itemStore, mob,"1", "手机号修改", false, this, 0);
			break;
		case R.id.btn_next:
			String testCode = et.getText().toString().trim();
			String encodeMobile = itemStore.getItem("encodeMobile");
			try {
				testCode = DesUtils.encrypt3Des(testCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Request id 1 routes the reply to the check branch of onSuccess3, which decides
			// whether to move on.
			ApiRequests.checkVerifyCode(this, "1", itemStore, this, encodeMobile, testCode, 1);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_modify_phone);
		itemStore = new LocalStorage(activity);
		String appkey = itemStore.getItem("appkey");
		TextView titleTextView = (TextView) findViewById(R.id.naviBar_title);
		titleTextView.setText("修改手机号");
		final TextView tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		TimeButton getCodeBtn = (TimeButton) findViewById(R.id.getCode);
		et = (EditText) findViewById(R.id.testCode);
		nextButton = (Button) findViewById(R.id.btn_next);
		// Stays disabled until the watcher sees a 6-character code.
		nextButton.setEnabled(false);
		et.addTextChangedListener(clearTxtWatcher);
		smsObserver = new SmsObserver(new Handler(),this,et);
		nextButton.setOnClickListener(this);
		// Registered with descendant notifications on, so changes under any sms URI reach the
		// observer; the matching unregister is in onDestroy.
		this.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
		//设置倒计时的文字信息
		getCodeBtn.setTextAfter("秒后重新获取");
		getCodeBtn.setTextBefore("点击获取验证码");
		getCodeBtn.setLength(60000L);
		getCodeBtn.setOnClickListener(this);
		getCurrentUserInfo(itemStore,tv_mobile);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.getContentResolver().unregisterContentObserver(smsObserver);
	}

	@Override
	public String getPageName() {
		return "修改手机号";
	}
}
