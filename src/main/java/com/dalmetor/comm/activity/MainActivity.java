package com.dalmetor.comm.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalmetor.R;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.util.ApiUrls;
import com.dalmetor.util.BaseUrlManager;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.util.UpdateManager;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.ClientVersionAtom;
import com.dalmetor.comm.entity.ClientVersionDto;
import com.dalmetor.comm.entity.EntMenuAtom;
import com.dalmetor.comm.entity.MemberGrade;
import com.dalmetor.comm.entity.MemberGradeAtom;
import com.dalmetor.comm.entity.PageUrlInfo;
import com.dalmetor.comm.entity.PosConfigInfo;
import com.dalmetor.comm.entity.StorageSettingAtom;
import com.dalmetor.comm.entity.TacticsAtom;
import com.dalmetor.comm.view.MyTabWidget;
import com.dalmetor.member.claim.MemberCenterFragment;
import com.dalmetor.retail.chat.manager.ImStartup;
import com.dalmetor.chat.im.IMLogin;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.GetRequest;
import com.dalmetor.lib.core.callback.RequestFactory;
import com.dalmetor.home.HomeFragment;
import com.dalmetor.data.fragment.DataHomeFragment;
import com.dalmetor.smart.message.activity.MessageActivity;
import com.dalmetor.smart.retail.SmartRetailFragment;
import com.dalmetor.profile.fragment.UserInfoFragment;
import com.dalmetor.im.api.ImMessageUtil;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.member.entity.StaffBean;
import com.dalmetor.smart.im.entity.UnreadAndLastMsgInfo;
import com.dalmetor.smart.stockBill.service.DownLoadService;
import com.google.gson.reflect.TypeToken;
import com.huawei.android.pushagent.PushManager;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

//底部tab切换
public class MainActivity extends BaseActivity implements MyTabWidget.OnTabSelectedListener, HomeFragment.ToMembersListener{
	private MyTabWidget tabWidget;
	RelativeLayout fragLayout;
	View tabMask;
	private int savedIndex=0;
	private HomeFragment homeFragment;
	private MemberCenterFragment memberCenterFragment;
	private UserInfoFragment userInfoFragment;
	private SmartRetailFragment smartRetailFragment;//智慧门店
	private DataHomeFragment dataFragment;//数据
	private FragmentManager fragmentManager;
	private UnreadCountReceiver unreadReceiver;	//未读消息计数接收广播
	private boolean hasNewMessage;
	private boolean hasImUnread;//IM是否有未读消息
	private LocalStorage storage;
	private String staffId;
	public DJApplication app;			//获取全局应用程序
	ServiceConnection downloadConnection;
	private boolean exitPending = false;
	private void initViews() {
		fragmentManager = getSupportFragmentManager();
		tabWidget=(MyTabWidget)findViewById(R.id.tab_widget);
		setupTabs();
		checkAppUpdate();
	}
	//刷新未读红点
	private void updateBadgeState(){
		hasImUnread = ImMessageUtil.hasUnreadMessages();
		if(hasImUnread||hasNewMessage){
			setBadgeVisible(true);
		}else{
			setBadgeVisible(false);
		}
	}
	@Override
	public void onTabSelected(int index) {
		requestMenu();
		currentTab = index;
		hideAllFragments();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		switch (index) {
		case 0://首页
			fragLayout.setBackgroundResource(R.mipmap.person_bg);
			if(homeFragment==null){
				homeFragment=HomeFragment.newInstance(index);
				homeFragment.setOnToMembersListener(this);
				ft.add(R.id.center_layout, homeFragment);
			}else{
				ft.show(homeFragment);
			}
			break;
		case 1://数据
			fragLayout.setBackgroundColor(getResources().getColor(R.color.titleClr));
			if(dataFragment==null){
				dataFragment=DataHomeFragment.newInstance();
				ft.add(R.id.center_layout, dataFragment);
			}else{
				ft.show(dataFragment);
			}
			break;
		case 2://智慧门店
			fragLayout.setBackgroundColor(getResources().getColor(R.color.titleClr));
			if(smartRetailFragment==null){
				smartRetailFragment=SmartRetailFragment.newInstance(index);
				smartRetailFragment.setResultCallback(this);
				ft.add(R.id.center_layout, smartRetailFragment);
			}else{
				ft.show(smartRetailFragment);
			}
			break;
		case 3:
			fragLayout.setBackgroundColor(getResources().getColor(R.color.titleClr));
			if(memberCenterFragment==null){
				memberCenterFragment=new MemberCenterFragment();
				memberCenterFragment.setResultCallback(this);
				ft.add(R.id.center_layout, memberCenterFragment);
			}else{
				ft.show(memberCenterFragment);
			}
			break;
		case 4://我
			fragLayout.setBackgroundResource(R.drawable.shape_userinfo_title_bg);
			if(userInfoFragment==null){
				userInfoFragment=new UserInfoFragment();
				ft.add(R.id.center_layout, userInfoFragment);
			}else{
				ft.show(userInfoFragment);
			}
			break;
		default:
			break;
		}
		savedIndex = currentTab;
		ft.commit();
	}

	private void setBottomMaskVisible(boolean visible) {
		tabMask.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	@Override
	public void onEvent(int action, Object message) {
		super.onEvent(action, message);
		if (action == 103) {
			if (message != null) {
				setBottomMaskVisible(Boolean.parseBoolean(message.toString()));
			} else {
				setBottomMaskVisible(false);
			}
		}
	}
	private DownLoadService downLoadService;
	private void bindDownloadService() {
		downloadConnection = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				downLoadService= null;
			}
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				DownLoadService.DownloadBinder downloadBinder = (DownLoadService.DownloadBinder) service;
				downLoadService = downloadBinder.getService();
			}
		};
		Intent bindIntent = new Intent(MainActivity.this, DownLoadService.class);
		startService(bindIntent);
		bindService(bindIntent, downloadConnection, Context.BIND_AUTO_CREATE);
	}

	//进入该界面调用
	public void requestPageUrls(){
		ApiRequests.queryBuyerPageUrl(this,1, this,false);
	}
	//获取当前的用户信息
	public StaffBean getStaffInfo(){
		if(homeFragment!=null&&homeFragment.getStaffBean()!=null){
			return homeFragment.getStaffBean();
		}
		return null;
	}
	@Override
	public void onResponseCode(int what, Response response) {
		if(what!=2){
			super.onResponseCode(what, response);
		}
	}
	public int pendingIndex = 0;
	public int currentTab= 0;
	@Override
	public void jumpToMembers(){
		onTabSelected(3);
		tabWidget.selectTab(this, 3);
		if(pendingIndex == 10){
			if(memberCenterFragment!=null) memberCenterFragment.setInitialTab(10);
			pendingIndex = 0;
		} else if(pendingIndex == 11){
			if(memberCenterFragment!=null) memberCenterFragment.setInitialTab(11);
			pendingIndex = 0;
		}
	}

	@Override
	public void onSuccess3(int what, Response response) {
		super.onSuccess3(what, response);
		switch (what) {
			case 1:
				ResultDto<PageUrlInfo> pageUrlResult= JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<PageUrlInfo>>() {}.getType());
				storage.setItem("wechatBuyerUrl",pageUrlResult.getResultObject().getWechatUrl());
				storage.setItem("distributionBuyerUrl",pageUrlResult.getResultObject().getDtUrl());
				break;
			case 2://商户信息
				try {
					JSONObject object = new JSONObject(response.get().toString()).getJSONObject("resultObject").getJSONObject("distributorAtom");
					String distributorId = object.getString("distributorId");
					if(!StringUtils.isEmpty(distributorId)){
						storage.setItem("distributorId", distributorId);
					}
					String distributorName = object.getString("userName");
					if(!StringUtils.isEmpty(distributorName)){
						storage.setItem("distributorName", distributorName);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3:
				ResultDto resultDto = JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<UnreadAndLastMsgInfo>>() {}.getType());
				if(resultDto==null){
					return;
				}
				UnreadAndLastMsgInfo unreadAndLastMsgRest=(UnreadAndLastMsgInfo) resultDto.getResultObject();
				if(unreadAndLastMsgRest!=null && unreadAndLastMsgRest.getActivityCount()!=null
						&& unreadAndLastMsgRest.getNotifyCount()!=null && unreadAndLastMsgRest.getTaskCount()!=null
						&& unreadAndLastMsgRest.getOrderCount() != null){
					int unreadCount=Integer.parseInt(unreadAndLastMsgRest.getActivityCount())+
							Integer.parseInt(unreadAndLastMsgRest.getNotifyCount())
							+Integer.parseInt(unreadAndLastMsgRest.getTaskCount())
							+Integer.parseInt(unreadAndLastMsgRest.getOrderCount());
					updateUnreadCount(unreadCount+"");
				}
				break;
			case 8:
				ResultDto<List<EntMenuAtom>> menuResult= JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<List<EntMenuAtom>>>() {}.getType());
				List<EntMenuAtom> menuArr = menuResult.getResultObject();
				storage.setItem("menuJson", JsonUtil.getInstance().toJson(menuArr));
				break;
			case 5:
				try {
					JSONObject object = new JSONObject(response.get().toString());
					String flag = object.getString("resultObject");
					if("0".equals(flag)){
						storage.setItem("orderMessageState","0");
					}else{
						storage.setItem("orderMessageState","1");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 6:
				try {
					ResultDto<PosConfigInfo> posConfigResult = JsonUtil.getInstance().fromJson((String) response.get(), new TypeToken<ResultDto<PosConfigInfo>>() {}.getType());
					PosConfigInfo shopInfo = posConfigResult.getResultObject();
					String discountChange = shopInfo.getDiscountChangeEnable();
					String payConfig = shopInfo.getAppPayConfig();
					storage.setItem("appPayConfig", payConfig);
					String inputPhone = shopInfo.getInputPhone();
					String wechatNo = shopInfo.getInputWechat();
					String dynamicCode = shopInfo.getInputDynamicCode();
					storage.setItem("inputPhone", inputPhone);
					storage.setItem("inputWechat", wechatNo);
					storage.setItem("inputDynamicCode", dynamicCode);
					saveDiscountChangeEnable(discountChange);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 0:
				ResultDto<List<MemberGradeAtom>> gradeResult = JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<List<MemberGradeAtom>>>() {}.getType());
				List<MemberGradeAtom> gradeList = gradeResult.getResultObject();
				MemberGrade.getInstance().initMemberGrade(gradeList);
				break;

			case 1001:
				ResultDto<TacticsAtom> rule = JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<TacticsAtom>>() {}.getType());
				PreferenceUtils.put(this,"storage_acquirerType",rule.getResultObject().getAcquirerType());
				break;
			case 1002:
				ResultDto<StorageSettingAtom> storageSeting = JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<StorageSettingAtom>>() {}.getType());
				PreferenceUtils.put(this,"storage_negativeStoreOrder",storageSeting.getResultObject().getNegativeStoreOrder());
				break;
		}
	}

	@Override
	public void onSelected(Object object) {
		if (object != null && object instanceof String && object.equals("intentToUserInfoFragment")) {
			onTabSelected(4);
			tabWidget.selectTab(this, 4);
		}
	}
	//更新"我"界面头像
	public void updateUserInfo(String filePath){
		if (userInfoFragment != null) {
			userInfoFragment.setHeadImage(filePath);
		}
	}

	private void requestShopInfo() {
		String brandId = storage.getItem("brandId");
		String appKey = storage.getItem("appkey");

		ApiRequests.addDistributorByStaff(this, brandId, staffId, appKey, 2, this);
	}

	private void requestMemberGrades() {
		String brandId = storage.getItem("brandId");
		String appKey = storage.getItem("appkey");
		GetRequest request = RequestFactory.newGetRequest(this, ApiUrls.gradeListPath, 0);
		request.addParam("brandId", brandId);
		request.setShowLoading(false);
		request.execute(this, appKey);
	}

	private void requestMenu() {
		ApiRequests.queryMenus(this,8,this);
	}
	private void requestOrderMessageState() {
		String brandId = storage.getItem("brandId");
		String appKey = storage.getItem("appkey");
		String loginId = storage.getItem("staffId");
		String storageId = storage.getItem("storageId");
		GetRequest request = RequestFactory.newGetRequest(this, ApiUrls.getOrderRemindPath, 5);
		request.addParam("brandId", brandId);
		request.addParam("staffId", loginId);
		request.addParam("storageId", storageId);
		request.execute(this, appKey);
	}
	
	private void requestStorageConfig() {
		ApiRequests.queryPosViewConfig(this,storage,this,6);
		ApiRequests.queryTacticsByStorageId(this,1001,this,false);
        ApiRequests.querySettingByStorageId(this,1002,this,false);
	}
	/**
	 * 隐藏所有Fragment
	 */
	private void hideAllFragments(){
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();      //开启一个事务
		if (homeFragment != null) {
			fragmentTransaction.hide(homeFragment);
		}
		if (memberCenterFragment != null) {
			fragmentTransaction.hide(memberCenterFragment);
		}
		if (userInfoFragment != null) {
			fragmentTransaction.hide(userInfoFragment);
		}
		if (smartRetailFragment != null ) {
			fragmentTransaction.hide(smartRetailFragment);
		}
		if (dataFragment != null){
			fragmentTransaction.hide(dataFragment);
		}
		fragmentTransaction.commit();                                       //提交一个事务
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		savedIndex = savedInstanceState.getInt("index");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			savedIndex = savedInstanceState.getInt("index");
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction restoredFt = fm.beginTransaction();
			for (Fragment f : fm.getFragments()) {
				if (f != null && f.getId() == R.id.center_layout) {
					restoredFt.remove(f);
				}
			}
			restoredFt.commitNow();
		}
		if (Build.VERSION.SDK_INT >= 21) {
			View decorView = getWindow().getDecorView();
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		} else {
			Window window = getWindow();
			WindowManager.LayoutParams attributes = window.getAttributes();
			attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}
		setContentView(R.layout.activity_main);
		initAnalytics();
		fragLayout = (RelativeLayout) findViewById(R.id.frag_layout);
		tabMask=findViewById(R.id.tab_mask);
		tabMask.setOnClickListener(null);
		storage = new LocalStorage(this);
		staffId = storage.getItem("staffId");
		app = (DJApplication) getApplication();
		initViews();
		app.setMainActivity(this);
		requestShopInfo();
		requestMemberGrades();
		requestPageUrls();
		requestUnreadCount();
		registerUnreadReceiver();
		requestOrderMessageState();
		requestStorageConfig();
		//登录互通
		if(TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())){
			LocalStorage loginStorage = new LocalStorage(this);
			final String identify = loginStorage.getItem("identify");
			final String userSig = loginStorage.getItem("userSig");
			IMLogin.loginWithCallback(identify, userSig, new TIMCallBack() {
				@Override
				public void onError(int i, String s) {
					Log.i("TAGTAG","IM登录失败"+i+"----"+s);
				}

				@Override
				public void onSuccess() {
					Log.i("TAGTAG", "IM登录成功");
					updateBadgeState();
					registerPush();
					ImStartup.init();
				}
			});
		}else{
			updateBadgeState();
			registerPush();
			ImStartup.init();
		}
		bindDownloadService();
	}
	private void registerUnreadReceiver() {// 接收具体业务的广播
		unreadReceiver = new UnreadCountReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("action.unread.message.count.cast");
		registerReceiver(unreadReceiver, filter);
	}
	private void registerPush() {
		// 初始化小米推送
		if (Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("xiaomi")) {
			com.xiaomi.mipush.sdk.MiPushClient.registerPush(this, "YOUR_XIAOMI_APP_ID",
					"YOUR_XIAOMI_APP_KEY");
		} else if (Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("huawei")) {
			// 注册华为SDK
			PushManager.requestToken(this);
		}

		// 初始化魅族推送
		if (MzSystemUtils.isBrandMeizu(getApplicationContext())) {
			com.meizu.cloud.pushsdk.PushManager.register(this, "YOUR_MEIZU_APP_ID",
					"YOUR_MEIZU_APP_KEY");
		}

	}

	//需要进行基层域名的构造
	private void initAnalytics() {
		BaseUrlManager.loadBaseUrl(this);
	}
	private void saveDiscountChangeEnable(String discountChangeEnable) {
		storage.setItem("discountChangeEnable", discountChangeEnable);
	}

	@Override
	public String getPageName() {
		return "首页";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(unreadReceiver);
		unreadReceiver = null;
		unbindDownloadService();
	}

	private void checkAppUpdate() {
		ClientVersionDto clientVersion = app.getClientVersion();
		if (clientVersion==null){
			return;
		}
		ClientVersionAtom updateRST = clientVersion
				.getClientVersionAtom();
		String clientVersionNum = app.getDownloadUrl();
		String laterUpdateVersionNum = (String) PreferenceUtils.get(this,
				"laterUpdateVersionNum", null);
		if (updateRST.getStrategy() == 1) { // 强制更新
			UpdateManager mUpdateManager = new UpdateManager(this);
			mUpdateManager.checkUpdate();
		} else {
			if (StringUtils.isEmpty(laterUpdateVersionNum)
					|| (!clientVersionNum.equals(laterUpdateVersionNum))) {
				UpdateManager mUpdateManager = new UpdateManager(this);
				mUpdateManager.checkUpdate();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		int index = intent.getIntExtra("index", 0);
		pendingIndex = index;
		if(index == 10){
			jumpToMembers();
		} else if(index == 0){
			savedIndex = index;
			setupTabs();
		}
		boolean isHomeRefresh = intent.getBooleanExtra("isHomepageRefresh", false);
		if (isHomeRefresh){
			if (homeFragment != null){
				homeFragment.refreshSalesData(true);
				homeFragment.requestAllData();
			}
		}
	}

	private void setupTabs() {
		tabWidget.setOnTabSelectedListener(this);
		onTabSelected(savedIndex);
		tabWidget.selectTab(this,savedIndex);

	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = getIntent();
		if(intent != null){
			String jumpFlag = intent.getStringExtra("intent");
			if(jumpFlag != null && jumpFlag.equals("gotoConversation")){
				intent.removeExtra("intent");
				savedIndex = 2;
				tabWidget.selectTab(this, 2);
				onTabSelected(savedIndex);
				// the order push's messageType (4) names MessageActivity's order messages
				startActivity(new Intent(this, MessageActivity.class).putExtras(intent));
			}
		}
		updateBadgeState();
		requestUnreadCount();
		if(downLoadService!=null)
			downLoadService.restartGoodsSync();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("index", savedIndex);
		super.onSaveInstanceState(outState);
	}

	// 处理未读消息计数显示广播
	private class UnreadCountReceiver extends BroadcastReceiver {// 接收广播的内部类，处理具体业务

		@Override
		public void onReceive(Context context, Intent intent) {
			String flag = intent
					.getStringExtra("haveMessageFlag");
			// haveMessageFlag为0，表示没有未读消息
			// haveMessageFlag为1，表示有未读消息
			hasImUnread = ImMessageUtil.hasUnreadMessages();
			if ("1".equals(flag)) {
				hasNewMessage = true;
				setBadgeVisible(true);
			} else if ("0".equals(flag)){
				hasNewMessage = false;
				if (hasImUnread){
					setBadgeVisible(true);
				}else {
					setBadgeVisible(false);
				}
			}
		}
	}
	public void updateUnreadCount(String unreadCount) {
		hasImUnread = ImMessageUtil.hasUnreadMessages();
		if (StringUtils.isEmpty(unreadCount) || "0".equals(unreadCount)) {
				hasNewMessage = false;
			if (hasImUnread) {
				setBadgeVisible(true);
			} else {
				setBadgeVisible(false);
			}
		} else {
			hasNewMessage = true;
			setBadgeVisible(true);
		}
	}

	private void setBadgeVisible(boolean badgeVisible) {
		if(homeFragment!=null){
			if (homeFragment.getIndicateImage() != null) {
				homeFragment.getIndicateImage().setVisibility(badgeVisible?View.VISIBLE:View.INVISIBLE);
			}
		}
	}
	//请求消息未读条数
	private void requestUnreadCount() {
		LocalStorage storage= new LocalStorage(this);
		ApiRequests.queryUnreadLastMsg(this,storage,false,this,3);
	}

	private void unbindDownloadService() {
		unbindService(downloadConnection);
	}

	private void handleBackPress() {
		if (!exitPending) {
			exitPending = true;
			// 弹出toast提示
			ToastUtils2.showCenterToast(this,"再按一次退出程序");
			// 启动定时器，计时两秒后将exitPending调整为false
			final Timer timer = new Timer();
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					exitPending= false;
					timer.cancel();
				}
			};
			timer.schedule(task, 2000);
		} else {
			app.exitApp();
		}
	}


}
