/*
 * Changes the account password. onClick checks the three fields in order: current not empty, new
 * not empty and at least 6 characters after trimming, confirm not empty and equal to new. It stops
 * at the first failure with a toast. The old and new passwords are then 3DES-encrypted and posted
 * to modifyPwdByOldPath as request id 0, together with the stored userId and brandId. onSuccess3
 * then clears the login state and sends the user back to login.
 */
package com.dalmetor.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.ActivityUtil;
import com.dalmetor.util.ApiUrls;
import com.dalmetor.util.DesUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.LoginActivity;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.PostRequest;
import com.dalmetor.lib.core.callback.RequestFactory;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 修改密码
 */
public class ModifyPswActivity extends BaseActivity implements View.OnClickListener{

	private Context pageContext;
	private LocalStorage itemStore;
	private EditText currentPswEdt,newPswEdt,confirmPswEdt;

	private TextView titleView;
	
	@Override
	public void onSuccess3(int what, Response response) {
		super.onSuccess3(what, response);
		if(what == 0){
			ToastUtils2.showCenterToast(this, "修改成功,请重新登录!");
			itemStore.removeItem("loginState");
			itemStore.setItem("brandWeChatUrl", "");
			if(!ActivityUtil.isActivityRunning(ModifyPswActivity.this, LoginActivity.class.getName())){
				DJApplication.instance.reLogin(ModifyPswActivity.this);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			String currentPsw = currentPswEdt.getText().toString().trim();
			// Stored values are read before validation; they are used only once all checks pass.
			String appkey = itemStore.getItem("appkey");
			String accountId = itemStore.getItem("userId");
			String brandId = itemStore.getItem("brandId");
			if(TextUtils.isEmpty(currentPsw)){
				ToastUtils2.showCenterToast(pageContext,"当前密码不能为空");
				return;
			}
			String newPsw = newPswEdt.getText().toString().trim();
			if(TextUtils.isEmpty(newPsw)){
				ToastUtils2.showCenterToast(pageContext,"当前密码不能为空");
				return;
			}
			// Length is measured after trim, so input of "  12345 " counts as 5 characters and is
			// rejected.
			if(newPsw.length()<6){
				ToastUtils2.showCenterToast(pageContext,"密码不能小于6位");
				return;
			}
			String confirmPsw = confirmPswEdt.getText().toString().trim();
			if(StringUtils.isEmpty(confirmPsw)){
				ToastUtils2.showCenterToast(pageContext,"确认密码不能为空");
				return;
			}
			// Exact, case-sensitive comparison of the two trimmed strings.
			if(!confirmPsw.equals(newPsw)){
				ToastUtils2.showCenterToast(pageContext,"两次输入的密码不一致");
				return;
			}
			try {
				currentPsw = DesUtils.encrypt3Des(currentPsw);
				newPsw = DesUtils.encrypt3Des(newPsw);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Request id 0 ties the reply to the what == 0 branch in onSuccess3.
			PostRequest request = RequestFactory.newPostRequest(this, ApiUrls.modifyPwdByOldPath, 0);
			request.addParam("accountId", accountId);
			request.addParam("oldPwd", currentPsw);
			request.addParam("newPwd", newPsw);
			request.addParam("entId", brandId);
			request.setShowLoading(true);
			// Sent with the stored appkey, with the loading indicator shown while it runs.
			request.execute(this, appkey);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageContext = this;
		setContentView(R.layout.activity_modify_psw);
		titleView = (TextView) findViewById(R.id.naviBar_title);
		titleView.setText("修改密码");
		itemStore = new LocalStorage(this);
		currentPswEdt = (EditText) findViewById(R.id.currentPsw);
		newPswEdt = (EditText) findViewById(R.id.newPsw);
		confirmPswEdt = (EditText) findViewById(R.id.confirmPsw);
		TextView pswTipTv = (TextView) findViewById(R.id.tv_password_ts);
		
		Button submitBtn = (Button) findViewById(R.id.submit);
		submitBtn.setOnClickListener(this);
		
		// Only the new and confirm fields get the password input filter; the current-password
		// field is left without it.
		newPswEdt.setFilters(new InputFilter[] { StringUtils.getPasswordFilter() });
		confirmPswEdt.setFilters(new InputFilter[] { StringUtils.getPasswordFilter() });
	}

	@Override
	public String getPageName() {
		return "修改密码";
	}
}
