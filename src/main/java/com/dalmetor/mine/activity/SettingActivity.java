/*
 * Settings hub. initView binds the rows, restores the inventory_model switch from preferences,
 * shows the installed version name, and adds this activity to DJApplication.activityStack, which
 * onDestroy undoes. onClick opens the matching sub-screen for most rows and calls
 * DJApplication.reLogin for exit. For clear cache, it deletes the image cache and camera folders,
 * then sends a delayed message to clearCacheHandler, which closes the loading dialog and shows a
 * toast.
 */
package com.dalmetor.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.ToastUtils;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.lib.util.BitmapUtil;
import com.dalmetor.lib.util.ChatSettingUtils;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.smart.stockBill.activity.offline.OfflineSettingActivity;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	RelativeLayout modifyPswLayout,suggestionLayout,messageRemindLayout,
			clearCacheLayout,offlineLayout,printLayout,versionInfoLayout;
	TextView versionText,exitButton;
	private String versionName;
	private DJApplication app;
	TextView titleView;
	/**
	 * Receives the message posted after cache clearing; any message dismisses the loading dialog
	 * and toasts that the cache was cleared.
	 */
	@SuppressLint("HandlerLeak")
	private Handler clearCacheHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			ChatSettingUtils.dismissLoading();
			ToastUtils.showToast(SettingActivity.this,"内存已清理");
		}
	};
	
	/**
	 * Must run after initView has looked up every view, since these fields are null until then.
	 */
	private void bindClickListeners(){
		modifyPswLayout.setOnClickListener(this);
		suggestionLayout.setOnClickListener(this);
		versionInfoLayout.setOnClickListener(this);
		offlineLayout.setOnClickListener(this);
		printLayout.setOnClickListener(this);
		messageRemindLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		exitButton.setOnClickListener(this);
	}
	
	/**
	 * Reads the versionName of this app's own package from PackageManager.
	 */
	private void showVersionName(){
		PackageManager pm = getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		versionName = packageInfo.versionName;
		versionText.setText(versionName);
	}
	
	public void initView(){
		titleView = (TextView) findViewById(R.id.naviBar_title);
		modifyPswLayout = (RelativeLayout) findViewById(R.id.modifyPsw);
		suggestionLayout = (RelativeLayout) findViewById(R.id.suggestion);
		messageRemindLayout = (RelativeLayout) findViewById(R.id.message_reminding_layout);
		clearCacheLayout  = (RelativeLayout) findViewById(R.id.clear_cache_layout);
		offlineLayout  = (RelativeLayout) findViewById(R.id.offline_layout);
		printLayout  = (RelativeLayout) findViewById(R.id.print_layout);
		versionInfoLayout = (RelativeLayout) findViewById(R.id.version_info_layout);
		versionText = (TextView) findViewById(R.id.txt_version);
		exitButton = (TextView) findViewById(R.id.exit);
		Switch inventoryModelSwitch = (Switch)findViewById(R.id.inventory_model_switch);
		// A missing value and a stored false both leave the switch off; only a stored true turns
		// it on.
		Boolean inventoryModel = (Boolean)PreferenceUtils.getValue(this,"inventory_model",Boolean.valueOf(false));
		if(inventoryModel != null && inventoryModel.booleanValue()){
			inventoryModelSwitch.setChecked(true);
		}else {
			inventoryModelSwitch.setChecked(false);
		}
		// Set after setChecked, so restoring the saved state does not rewrite the preference; each
		// later toggle is saved at once.
		inventoryModelSwitch.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				PreferenceUtils.putValue(SettingActivity.this,"inventory_model",Boolean.valueOf(isChecked));
			}
		});

		titleView.setText("设置");
		app = (DJApplication) getApplication();
		// Joins the shared activity stack here; onDestroy removes it.
		DJApplication.activityStack.add(this);
		showVersionName();
		bindClickListeners();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modifyPsw:
			//修改密码
			startActivity(new Intent(SettingActivity.this,ModifyPswActivity.class));
			break;
		case R.id.suggestion:
			//意见反馈
			startActivity(new Intent(SettingActivity.this,SuggestionActivity.class));
			break;
		case R.id.version_info_layout:
			//版本信息页面
			startActivity(new Intent(SettingActivity.this,VersionShowActvity.class));
			break;
		case R.id.exit:
			DJApplication.instance.reLogin(this);
			break;
		case R.id.message_reminding_layout:
			//消息推送
			startActivity(new Intent(SettingActivity.this,MessageRemindActivity.class));
			break;
		case R.id.clear_cache_layout:
			//清除缓存
			ChatSettingUtils.showLoading(this,false,"清理中...");
			long start = System.currentTimeMillis();
			String filePath = BitmapUtil.getImageCachePath(this);
			BitmapUtil.deleteFolder(filePath);
			String cameraPath = BitmapUtil.getCameraPath(this);
			BitmapUtil.deleteFolder(cameraPath);
			Message message = Message.obtain();
			long end = System.currentTimeMillis();
			// The delay is the deletion time plus 500 ms. If deleting took 120 ms, the dialog
			// closes 620 ms after sending, so it stays up at least half a second past the work.
			clearCacheHandler.sendMessageDelayed(message,end-start+500);
			break;
		case R.id.offline_layout:
			//离线功能设置
			startActivity(new Intent(SettingActivity.this, OfflineSettingActivity.class));
			break;
		case R.id.print_layout:
			//打印设置
			startActivity(new Intent(SettingActivity.this, PrintSettingActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initView();
	}

	@Override
	protected void onDestroy() {
		DJApplication.activityStack.remove(this);
		// Leaves the stack and drops the handler reference before the base teardown.
		clearCacheHandler = null;
		super.onDestroy();
	}
	@Override
	public String getPageName() {
		return "设置";
	}
	

}
