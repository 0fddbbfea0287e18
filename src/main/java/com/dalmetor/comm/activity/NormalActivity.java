/*
 * Hosts one H5 page in a WebView and acts on what the page asks for. A JavaScript bridge built
 * around messageHandler turns page calls into numbered messages, and the handler opens native
 * screens, broadcasts order updates, shows toasts and dialogs, and answers the page through the
 * same bridge. A three-level area picker fills the province, city and district wheels from AreaDao
 * queries and sends the chosen "name,code" strings to the page. A photo flow runs a permission
 * check, the camera or album, a crop screen, a token request and an OSS upload, then reports the
 * image name back through message 20. A pageType derived from the URL in onCreate decides how back
 * behaves and which pages get a refresh notice on resume.
 */
package com.dalmetor.comm.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.dalmetor.R;
import com.dalmetor.util.DateUtils;
import com.dalmetor.util.DialogUtils;
import com.dalmetor.util.OssUploader;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.util.WebViewConfigurator;
import com.dalmetor.app.util.db.DatabaseHelper;
import com.dalmetor.common.widget.picker.DatePickerDialog2;
import com.dalmetor.comm.JSInterface.AreaDao;
import com.dalmetor.comm.JSInterface.CartJsInterface;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.JSInterface.WebViewJsInterface;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.AreaModel;
import com.dalmetor.comm.entity.CodeItemAtom;
import com.dalmetor.comm.entity.OSSTokenInfo;
import com.dalmetor.comm.thirdparty.wheelView.OnWheelChangedListener2;
import com.dalmetor.comm.thirdparty.wheelView.WheelView;
import com.dalmetor.comm.thirdparty.wheelView.adapter.ArrayWheelAdapter;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.ChatSettingUtils;
import com.dalmetor.lib.util.LogUtils;
import com.dalmetor.member.activity.CreditActivity;
import com.dalmetor.member.activity.GradeActivity;
import com.dalmetor.member.activity.MemberLabelActivity;
import com.dalmetor.member.activity.ReVisitRecordActivity;
import com.dalmetor.mine.activity.ProDetailActivity;
import com.dalmetor.smart.points.activity.PointsOrderActivity;
import com.dalmetor.smart.shop.activity.ShopCartActivity;
import com.dalmetor.smart.upload.AlbumActivity;
import com.dalmetor.smart.upload.CutActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the wheel-change listener, the date-picker callback and the click listener for its own
 * back and finish-all buttons, so each of those events arrives in a method of this activity.
 */
public class NormalActivity extends BaseActivity implements
		OnWheelChangedListener2, DatePickerDialog2.TimeSelectListener, OnClickListener {
	/**
	 * Wheels of the area dialog; message 17 looks them up again from each new dialog window, so
	 * they only point at the dialog most recently opened.
	 */
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView districtWheel;

	/**
	 * Query results for the current province, city and district lists; each wheel position indexes
	 * into getAreaItems() of the matching model.
	 */
	private AreaModel provinceModel;
	private AreaModel cityModel;
	private AreaModel districtModel;

	/**
	 * Selected areas in "name,code" form from formatAreaCode, sent to the page when the area
	 * dialog is confirmed; message 17 resets them to null.
	 */
	private String provinceCode;
	private String cityCode;
	private String districtCode;

	/**
	 * Last chosen city and district positions; onChanged keeps them in step with the wheels, and
	 * both return to 0 whenever a parent level changes.
	 */
	private int cityIndex;
	private int districtIndex;
	private AreaDao areaApi;
	private LinearLayout backButton;
	private WebView webView;
	/**
	 * Content URI created by openCamera for the camera to write into, and read back by
	 * handlePickResult for request 520.
	 */
	private Uri imageUri;
	private OssUploader ossUploader;
	/**
	 * File path of the picked or captured image; it goes to the crop screen and then serves as the
	 * path argument of the OSS upload.
	 */
	private String picturePath;
	private Long brandId;
	private Long staffId;
	private String appKey;
	private LocalStorage cache;
	public DJApplication app;
	private ImageView finishAllButton;
	private WebViewJsInterface jsBridge;
	/**
	 * Set once in onCreate from the URL; an empty value means the default back handling (finish)
	 * and no refresh on resume.
	 */
	private String pageType = "";
	/**
	 * Read by getPageName; updatePageTitle replaces it before super.onCreate runs.
	 */
	private String pageTitle = "H5页面";

	/**
	 * Main-thread dispatcher for the bridge and the upload callback; message.what selects the
	 * action and the Bundle carries its arguments, most often a "url".
	 */
	@SuppressLint("HandlerLeak")
	Handler messageHandler = new Handler(){
		// A fresh Intent carrying the incoming url is prepared for every message, and the cases
		// that open a screen only set its target class and extras.
		@Override
		public void handleMessage(Message message) {
			Bundle bundle = message.getData();
			String url = bundle.getString("url");
			Intent intent = new Intent();
			intent.putExtra("url", url);
			switch (message.what) {
			case 3:
				intent.putExtra("newPage", "newPage");
				// Performance pages stay in this activity: the flag is stored for later reads, the
				// finish-all button appears, and the URL loads in place, while any other URL opens
				// in a new NormalActivity.
				if (url.contains("performanceData")){
					//标识是否是业绩页面
					LocalStorage storage = new LocalStorage(NormalActivity.this);
					storage.setItem("isPerformancePage", "isPerformancePage");

					finishAllButton.setVisibility(View.VISIBLE);
					webView.loadUrl(url);
				}else {
					intent.setClass(NormalActivity.this, NormalActivity.class);
					startActivity(intent);	
				}
				break;
			case 4:
				intent.setClass(NormalActivity.this, ProDetailActivity.class);
				startActivity(intent);
				break;
			case 5:
				// The "distributor" flag closes the activity right away and skips the web history;
				// otherwise web history is used up before finishing.
				if("distributor".equals(bundle.getString("flag"))){
					finish();
					return;
				}
				if (webView.canGoBack()) {	
					webView.goBack();
				} else {
					finish();
				}
				break;
			case 7://显示图片选择弹窗
				// Long.parseLong needs brandId and staffId stored as numeric strings, and a null
				// or non-numeric value throws before the photo popup is shown.
				brandId = Long.parseLong(cache.getItem("brandId"));
				staffId = Long.parseLong(cache.getItem("staffId"));
				appKey = cache.getItem("appkey");
				showPhotoPopup();
				break;
			case 20: //上传成功返回到这个回调
				// Reached after onUploaded posts the stored image name. The bridge receives
				// {"key":"certificatePic","value":name,"valueType":"json"}, and the name is also
				// cached under the same key.
				ChatSettingUtils.dismissLoading();
				String picUrl = bundle.getString("picUrl");
				Map<String,String> request = new HashMap<String, String>();
				request.put("key","certificatePic");
				request.put("value",picUrl);
				request.put("valueType","json");
				String strJson = JsonUtil.getInstance().toJson(request);
				jsBridge.setData(strJson);
				cache.setItem("certificatePic", picUrl);
				jsBridge.sendPortraitUrlNotify(strJson);
				break;
			case 9:
				String status = bundle.getString("status");
				ToastUtils2.showCenterToast(NormalActivity.this,status);				
				break;
			case 10:
				// Clearing loginState in both the native cache and the bridge's data comes before
				// restarting, and CLEAR_TASK with NEW_TASK makes LoginActivity the only activity
				// left in the task.
				cache.removeItem("loginState");
				jsBridge.removeData("loginState");
				intent.putExtra("url", "");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(NormalActivity.this, LoginActivity.class);
				startActivity(intent);
				break;
			case 13:
				// Closes a child started through message 14 and hands "data" back under result
				// code 1000, which the parent's onActivityResult forwards to its page.
				String resultData = bundle.getString("data");
				Intent resultIntent = new Intent();
				resultIntent.putExtra("data", resultData);
				setResult(1000, resultIntent);
				finish();
				break;
			case 14:
				intent.setClass(NormalActivity.this, NormalActivity.class);
				startActivityForResult(intent, 1000);
				break;
			case 21:
				// The string form of message.obj is parsed as JSON into CustomAtom, so a null obj
				// is parsed as the text "null".
				intent.putExtra("customerInfo", JsonUtil.getInstance().fromJson(""+message.obj, com.dalmetor.comm.entity.CustomAtom.class));
				intent.setClass(NormalActivity.this, GradeActivity.class);
				startActivity(intent);		
				break;	
			case 22:
				intent.putExtra("customerInfo", ""+message.obj);
				intent.setClass(NormalActivity.this, CreditActivity.class);
				startActivityForResult(intent,100);		
				break;	
			case 23:
				String customId = bundle.getString("customId");
				intent.putExtra("customId", customId);
				intent.setClass(NormalActivity.this, ReVisitRecordActivity.class);
				startActivity(intent);		
				break;	
				
			case 30:
				// Each of these broadcast cases only relays a page event under a fixed action
				// name, copying at most one bundle value, and leaves updating to whatever
				// receivers are registered.
				Intent deliverIntent = new Intent("action.update.order.deliver.list");
				sendBroadcast(deliverIntent);
				break;	
				
			case 27:
				String isUpdate = bundle.getString("isUpdate");
				Intent updateOrderListIntent = new Intent("action.update.order.list");
				updateOrderListIntent.putExtra("isUpdate",isUpdate);
				sendBroadcast(updateOrderListIntent);
				break;
				
			case 31:
				String orderTakeFlag = bundle.getString("orderTakeFlag");
				Intent orderTakeIntent = new Intent("action.update.order.take.list");
				orderTakeIntent.putExtra("orderTakeFlag",orderTakeFlag);
				sendBroadcast(orderTakeIntent);
				break;	
				
			case 26:
				String remarks = bundle.getString("remarks");
				Intent remarksintent = new Intent("action.update.order.remark");
				remarksintent.putExtra("remarks",remarks);
				sendBroadcast(remarksintent);
				break;
				
			case 25:
				String refundDetailDatas = bundle.getString("refundDetailDatas");
				Intent refundDetailDatasintent = new Intent("action.update.order.state");
				refundDetailDatasintent.putExtra("refundDetailDatas",refundDetailDatas);
				sendBroadcast(refundDetailDatasintent);
				break;
				
			case 32:
				customId = bundle.getString("customId");
				intent.putExtra("customId", customId);
				intent.setClass(NormalActivity.this, MemberLabelActivity.class);
				startActivity(intent);
				break;	
			case 35:
				intent.putExtra("customId", bundle.getString("customId"));
				intent.setClass(NormalActivity.this, PointsOrderActivity.class);
				startActivity(intent);
				break;
			case 33:
				// Calendar months start at 0, so set(1900, 1, 1) is 1 February 1900. The picker
				// allows that date up to today and opens on today, and onTimeSelect receives the
				// choice.
				Calendar startDate = Calendar.getInstance();
				startDate.set(1900, 1, 1);
				Calendar endDate = Calendar.getInstance();
				endDate.setTime(new Date());
				DatePickerDialog2.TimePickerBuilder pickerBuilder =
						new DatePickerDialog2.TimePickerBuilder(NormalActivity.this, NormalActivity.this);
				pickerBuilder.setType(DatePickerDialog2.TimeType.YEAR_MONTH_DAY);
				pickerBuilder.setRange(startDate,endDate);
				pickerBuilder.setDate(endDate);
				pickerBuilder.build().show();
				break;
				
			case 28:
				// Opens MainActivity with the url and closes this page, so back from MainActivity
				// doesn't return here.
				intent.setClass(NormalActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
				break;			
			case 34:
				webView.loadUrl(url);
				break;
			case 43:
				intent.setClass(NormalActivity.this, NormalActivity.class);
				startActivity(intent);
				break;
			case 15:
				String flag = bundle.getString("flag");
				// Only the exact values "show" and "hide" change the back button, and any other
				// flag or a missing one leaves it as it is.
				if(flag!=null){
					if(flag.equals("show")){
						backButton.setVisibility(View.VISIBLE);
					}else if(flag.equals("hide")){
						backButton.setVisibility(View.GONE);
					}
				}
				break;
				
			case 16:
				String phoneFlag = bundle.getString("flag");
				// Runs only when the application holds a main activity. "back" opens the cart with
				// a null phone and then closes this page.
				if(phoneFlag!=null && app.getMainActivity()!=null){
					if(phoneFlag.equals("forward")){
						String mobile = bundle.getString("mobilePhone");
						forwardToShopCart(mobile);
					}else if(phoneFlag.equals("back")){
						forwardToShopCart(null);
						finish();
					}
				}
				break;
							
			case 17:
				AlertDialog dialog = new AlertDialog.Builder(NormalActivity.this)
					.create();
					dialog.show();
					// Clearing the models and codes first makes initProvinceWheel query provinces
					// again, and leaves provinceCode null until the province wheel is actually
					// turned.
					provinceModel = null;
					cityModel = null;
					districtModel = null;
					provinceCode = null;
					cityCode = null;
					districtCode = null;
					cityIndex = 0;
					districtIndex = 0;

					Window window = dialog.getWindow();
					window.setContentView(R.layout.select_area);
					provinceWheel = (WheelView) window.findViewById(R.id.id_province);
					cityWheel = (WheelView) window.findViewById(R.id.id_city);
					districtWheel = (WheelView) window.findViewById(R.id.id_district);
					// Listeners are attached before the wheels are filled, so adapter changes made
					// during setup can already reach onChanged.
					addWheelListeners();
					initProvinceWheel();

					Button ok =window.findViewById(R.id.btn_confirm);
					ok.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// City and district codes are computed at confirm time from the stored
							// indices, because onChanged only records their positions.
							if (districtModel != null
									&& districtModel.getAreaItems().length > 0) {
								districtCode = formatAreaCode(
										districtModel.getAreaItems(), districtIndex);
							} else {
								districtCode = null;

							}

							if (cityModel != null && cityModel.getAreaItems().length > 0) {
								cityCode = formatAreaCode(cityModel.getAreaItems(),
										cityIndex);
							} else {
								cityCode = null;
							}
							// A null provinceCode means the province wheel was never moved, so the
							// first province, index 0, is used as the one shown by default.
							if (provinceCode == null) {
							provinceCode = formatAreaCode(
								provinceModel.getAreaItems(), 0);
							}
							
							// Province is always present, while city and district are left out
							// when their lists were empty. The whole area map is then stored as a
							// JSON string under "key", so the page receives nested JSON.
							Map<String,String> area = new HashMap<String, String>();
					        area.put("province", provinceCode);
					        if(cityCode!=null){
					        	area.put("city", cityCode);
					        }
					        
					        if(districtCode!=null){
					        	area.put("district", districtCode);
					        }
					        String areaJson = JsonUtil.getInstance().toJson(area);
							Map<String,String> requestmap = new HashMap<String, String>();
				            requestmap.put("key", areaJson);
				            String strJson = JsonUtil.getInstance().toJson(requestmap);
				            jsBridge.sendNotify(strJson);
						}
					});
					Button cancel = window.findViewById(R.id.btn_cancel);
					cancel.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				break;
			case 19:
				Object toast = message.obj;
				// A null obj shows nothing, and any other object is shown through its string form.
				if(toast!=null){
					ToastUtils2.showCenterToast(NormalActivity.this,""+toast);
				}
			break;
			default:
				break;
			}
		};
	};

	@Override
	public void onTimeSelect(Date date, View v) {
		// Dates after the present moment are dropped with no message.
		if (date.getTime() > new Date().getTime()) {
			return;
		}
		Date now = new Date();
		// When DateUtils.isOnOrAfterMonths(date, now, -3) is true, the date is formatted with
		// DateUtils' format and sent as {"key":date}; otherwise only the toast appears.
		if (DateUtils.isOnOrAfterMonths(date, now, -3)) {
			SimpleDateFormat sdf = DateUtils.getDateFormat();
			String dateStr = sdf.format(date);
			Map<String,String> requestmap = new HashMap<String, String>();
            requestmap.put("key", dateStr);
            String strJson = JsonUtil.getInstance().toJson(requestmap);
            jsBridge.sendNotify(strJson);
		} else {
			ToastUtils2.showCenterToast(this,"目前只能查看最近三个月的业绩");
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode){
			case PHOTO_GRAPH_REQUEST_CODE:
				// The camera request asks for two permissions, so both results must be granted
				// before openCamera runs again. A denial does nothing, and the user has to tap
				// again.
				if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
						&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
					openCamera();
				}
				break;

			case PHOTO_ALBUM_REQUEST_CODE:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
					openAlbum();
				}
				break;

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	/**
	 * mobilePhone may be null, as the "back" branch of message 16 passes, and then the extra is
	 * put with a null value.
	 */
	public void forwardToShopCart(String mobilePhone) {
		Intent intent = new Intent();
        intent.putExtra("mobilePhone",mobilePhone);
		intent.setClass(NormalActivity.this, ShopCartActivity.class);
		startActivity(intent);
	}

	/**
	 * Sends {"key":"refresh"} to the page; onResume uses it for the page types it lists.
	 */
	public void sendRefreshNotify(){
		Map<String,String> requestmap = new HashMap<String, String>();
        requestmap.put("key", "refresh");
        String strJson = JsonUtil.getInstance().toJson(requestmap);
        jsBridge.sendNotify(strJson);
	}

	private void initProvinceWheel() {
		Map<String, String> requestMap = new HashMap<String, String>();
		// A parentCode of "1" selects the top level of the area table, meaning the province list.
		requestMap.put("parentCode", "1");
		if (provinceModel == null) {
			provinceModel = areaApi.queryAreas(requestMap);
		}
		String[] provinces = provinceModel.getAreaStrings();
		ArrayWheelAdapter<String> provinceAdapter = new ArrayWheelAdapter<String>(NormalActivity.this, provinces);
		provinceWheel.setViewAdapter(provinceAdapter);

		// All three wheels show seven rows; city and district are then filled from the province
		// wheel's current item.
		provinceWheel.setVisibleItems(7);
		cityWheel.setVisibleItems(7);
		districtWheel.setVisibleItems(7);

		updateCityWheel();
		updateDistrictWheel();
	}

	@Override
	public String getPageName() {
		return pageTitle;
	}

	/**
	 * 编辑地址获取区域数据
	 */
	private void updateDistrictWheel() {
		// getCityCode queries the cities again for the current province and returns "" when there
		// are none, which gives an empty district list.
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("parentCode", getCityCode());
		districtModel = areaApi.queryAreas(requestMap);
        ArrayWheelAdapter<String> districtAdapter =
                new ArrayWheelAdapter<String>(NormalActivity.this, districtModel.getAreaStrings());
        districtWheel.setViewAdapter(districtAdapter);
        // A new district list always starts at the first row, and districtIndex is reset to match,
        // so confirming doesn't reuse an index from an earlier list.
        districtWheel.setCurrentItem(0);
        districtIndex = 0;
	}

	/**
	 * 编辑地址获取城市数据
	 */
	private void updateCityWheel() {
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("parentCode", getProvinceCode());
		// The city position is not reset here, and onChanged sets cityIndex to 0 after calling
		// this for a province change.
		cityModel = areaApi.queryAreas(requestMap);
		ArrayWheelAdapter<String> cityAdapter = new ArrayWheelAdapter<String>(
				NormalActivity.this, cityModel.getAreaStrings());
		cityWheel.setViewAdapter(cityAdapter);
		cityWheel.setCurrentItem(0);

	}

	/**
	 * 编辑地址获取省数据
	 */
	private String getProvinceCode() {
		int index = provinceWheel.getCurrentItem();
		if (provinceModel == null) {
			Map<String, String> requestMap = new HashMap<String, String>();
			requestMap.put("parentCode", "1");
			provinceModel = areaApi.queryAreas(requestMap);
		}
		// The wheel position must be within the province array, since the adapter was built from
		// the same model.
		return provinceModel.getAreaItems()[index].getStandardCode();
	}

	/**
	 * 编辑地址获取城市数据
	 */
	private String getCityCode() {
		// Runs after updateCityWheel has put the wheel at 0, so index 0 is read right after a
		// province change.
		int index = cityWheel.getCurrentItem();
		String provinceCode = getProvinceCode();
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("parentCode", provinceCode);
		// cityModel is replaced with a fresh query on every call, even though updateCityWheel may
		// have just loaded the same list.
		cityModel = areaApi.queryAreas(requestMap);
		if (cityModel.getAreaItems().length == 0) {
			// 该省没有城市: 空编码下也查不到区县
			return "";
		}
		return cityModel.getAreaItems()[index].getStandardCode();
	}

	/**
	 * 拼接区域名称和编码, 格式为 "名称,编码"
	 */
	private String formatAreaCode(CodeItemAtom[] items, int index) {
		// For an item with comments "Alpha" and standard code "A1" the result is "Alpha,A1", and a
		// null entry gives ",". An index outside the array throws.
		String code = items[index] == null ? "" : items[index].getStandardCode();
		return (items[index] != null ? items[index].getComments() : "") + "," + code;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Area queries and model updates happen while holding the lock of the DatabaseHelper
		// instance, so they are serialized with any other code that locks the same object.
		synchronized (DatabaseHelper.getInstance(NormalActivity.this)) {
			if (wheel == provinceWheel) { // 更新地区
				int index = provinceWheel.getCurrentItem();
				if (provinceModel == null) {
					Map<String, String> requestMap = new HashMap<String, String>();
					requestMap.put("parentCode", "1");
					provinceModel = areaApi.queryAreas(requestMap);
				}
				// A province change rebuilds both lower levels and keeps the province's
				// "name,code" right away, and the other levels are formatted only on confirm.
				provinceCode = formatAreaCode(provinceModel.getAreaItems(), index);
				updateCityWheel();
				updateDistrictWheel();
				cityIndex = 0;
			} else if (wheel == cityWheel) { // 更新区县
				cityIndex = cityWheel.getCurrentItem();
				updateDistrictWheel();
			} else if (wheel == districtWheel) {
				districtIndex = districtWheel.getCurrentItem();
			}
		}
	}

	/**
	 * 添加各种监听，主要用来更新对应区域的数据
	 */
	private void addWheelListeners() {
		// One listener for all three wheels, and onChanged tells them apart by identity.
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		districtWheel.addChangingListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1000 comes from a child closed by message 13, 610 and 611 go to
		// sendCodeNotify, and 614 goes to sendMultiCodeNotify. Each reads a string extra, so data
		// must not be null.
		if (resultCode == 1000) {
			String result = data.getStringExtra("data");
			LogUtils.log("NormalActivity","-->>"+result);
			Map<String,String> requestmap = new HashMap<String, String>();
            requestmap.put("key", result);
            String strJson = JsonUtil.getInstance().toJson(requestmap);
            jsBridge.sendNotify(strJson);

		} else if (resultCode == 610 || resultCode == 611) {
			String state = data.getStringExtra("key");
			Map<String,String> requestmap = new HashMap<String, String>();
            requestmap.put("key", state);
            String strJson = JsonUtil.getInstance().toJson(requestmap);
            jsBridge.sendCodeNotify(strJson);
		} else if (resultCode == 614) {
			String multi = data.getStringExtra("key");
			Map<String,String> requestmap = new HashMap<String, String>();
			requestmap.put("key", multi);
			String strJson = JsonUtil.getInstance().toJson(requestmap);
			jsBridge.sendMultiCodeNotify(strJson);
		}
		// Photo request codes: 520 is the camera, which needs RESULT_OK because it returns through
		// imageUri; 521 and 522 need a returned Intent; 523 is the crop screen and returns image
		// bytes under "datas".
		switch (requestCode) {
			case 520://拍照
				if (resultCode == RESULT_OK)
					handlePickResult(requestCode,data);
				break;

			case 521: //相册选择
				if (data != null)
					handlePickResult(requestCode,data);
				break;

			case 522:
				if (data != null)
					handlePickResult(requestCode,data);
				break;

			case 523://剪切图片返回数据处理
				if (data != null) {
					byte[] bitmapByte = data.getByteArrayExtra("datas");
					uploadProof(bitmapByte);
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 提交申请 掉用oss模块
	@SuppressLint("NewApi")
	private void uploadProof(final byte[] bytes) {
		// The uploader is created on first use and kept for later uploads from this activity.
		if (ossUploader == null) {
	        ossUploader = new OssUploader(this);
	    }
	    // A token is requested before each upload, and the upload starts only in onSuccess.
	    ossUploader.requestToken(new OssUploader.TokenCallback() {
			
			@Override
			public void onSuccess(OSSTokenInfo result) {
				uploadImageToOss(bytes);
			}
			
			@Override
			public void onFailure(String code) {				
			}
		});
	}
	
	private void uploadImageToOss(byte[] bytes){
		// The image goes under "refundproofimg" with picturePath as the path. Because onUploaded
		// and onUploadFailed hand their work to the main thread, UI calls can't run on the
		// uploader's thread.
		ossUploader.uploadImageBytes(picturePath,bytes,false,"refundproofimg",new OssUploader.UploadCallback() {
			@Override
			public void onProgress(String code, long currentSize, long totalSize) {

			}
							
			@Override
			public void onUploadFailed(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ChatSettingUtils.dismissLoading();
						ToastUtils2.showCenterToast(NormalActivity.this, "上传失败");
					}
				});
			}
							
			@Override
			public void onAllUploaded(List<String> names) {

			}
							
			@Override
			public void onUploaded(final String imageName) {
				// Handing the name to message 20 makes the loading dismissal and the bridge calls
				// run on the main thread.
				Message message =new Message();
				Bundle bundle = new Bundle();
				message.what = 20;
	            bundle.putString("picUrl", imageName);
				message.setData(bundle);
	            messageHandler.sendMessage(message);
			}
		});
	}

	private void handlePickResult(int requestCode,Intent data){
		// The album screen returns the file path as a "path" extra. The camera case queries
		// MediaStore's DATA column for imageUri, and an empty cursor leaves picturePath unchanged.
		if(requestCode == 521){
			if(data == null){
				ToastUtils2.showCenterToast(this,"选择图片文件出错");
				return;
			}
			picturePath = data.getExtras().getString("path");
		}else if(requestCode == 520){
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			// 获取游标
			Cursor cursor = getContentResolver().query(imageUri,
					filePathColumn, null, null, null);
			if(cursor != null){
				// 如果游标不为空
				// 获取索引
				int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
				// 游标移至第一位
				cursor.moveToFirst();
				// 根据索引值获取图片路径
				picturePath = cursor.getString(columnIndex);
				cursor.close();
			}
		}
		
		//编辑图片
		if (picturePath != null && 
        		(picturePath.endsWith(".png") 
        				|| picturePath.endsWith(".PNG") 
        				|| picturePath.endsWith(".jpg")
        				|| picturePath.endsWith(".JPG"))) {
        	Intent intent = new Intent();
			Bundle mBundle = new Bundle();
			mBundle.putString("data", picturePath);
			mBundle.putString("label", "preview");
			intent.putExtras(mBundle);
			intent.setClass(NormalActivity.this, CutActivity.class);
			startActivityForResult(intent, 523);
        } else {
			ToastUtils2.showCenterToast(this,"选择图片文件不正确");
         }
	}

	private void updatePageTitle(String url){
		// Any URL containing "performanceData" gets the performance title, and every other URL
		// gets the default H5 title. url must not be null.
		if(url.contains("performanceData")){
			pageTitle = "业绩页面";
		}else{
			pageTitle = "H5页面";
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		/**根据页面地址更新页面名称,例如业绩页面*/
		String url = getIntent().getStringExtra("url");
		// The title is set before super.onCreate, so it is already in place for any getPageName
		// call made there.
		updatePageTitle(url);//更新页面名称的变量
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_another);
		areaApi = new AreaDao(NormalActivity.this);
		webView = (WebView) findViewById(R.id.anotherWebView);

		app = (DJApplication) this.getApplication();
		cache = new LocalStorage(this);
		// The bridge receives messageHandler, which is how page calls reach handleMessage on the
		// main thread.
		jsBridge = new WebViewJsInterface(this, webView, messageHandler);
        CartJsInterface cartJsInterface = new CartJsInterface(this);
        WebViewConfigurator.setupWebView(webView, jsBridge, cache, cartJsInterface, this);
		// The checks run in order and a later match overwrites an earlier one. For example, a URL
		// with pay-code-success.html is first marked robSinglePage and then payCodeSuccess.
		if (url.contains("feedback-list")) {
			pageType = "feedBack";
		}
		if (url.contains("shopping-cart.html")) {
			pageType = "shopCart";
		}
		if (url.contains("order-rob.html")) {
			pageType = "orderRob";
		}
		if (url.contains("rob-single-page.html") || url.contains("pay-code-success.html") || url.contains("pay-code.html")) {
			pageType = "robSinglePage";
			if (url.contains("pay-code-success.html")) {
				pageType = "payCodeSuccess";
			}
		}
		if (url.endsWith("votes-print/votes-rePrint.html")) {
			pageType = "votesRePrint";
		}
		if(url.contains("edit-label.html")){
			pageType="editLabel";
		}
		if(url.contains("note-page/index.html")){
			pageType = "notePage";
		}
		if(url.endsWith("customer-center/customer-claim.html")){//客户认领页面
			pageType = "customerClaim";
		}
		if(url.contains("customer-center.html")){
			pageType = "customerCenter";
		}
		if(url.contains("customer-detail.html")){
			pageType = "customerDetail";
		}
		if(url.endsWith("order-store/order-refund.html")||url.endsWith("wechat-refund/refund-detail.html")){
			pageType = "orderRefund";
		}
		if(url.endsWith("order-store/order-store-detail.html")||url.endsWith("wechat-order-center/wechat-order-detail.html")){
			pageType = "orderUpdateRefund";
		}
		if(url.endsWith("goods-stock/index.html")){
			pageType ="goodsStock";
		}
		if(url.endsWith("basic-detailofgoods/index.html")){//商品详情
			pageType = "goodsDetail";
		}
		finishAllButton = findViewById(R.id.btn_finish_all);
		finishAllButton.setOnClickListener(this);
		webView.loadUrl(url);
		backButton = findViewById(R.id.back_btn);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		// Registration in the shared activity stack is undone in onDestroy.
		DJApplication.activityStack.add(this);
		// The distribution page shows no native back bar.
		if (url.endsWith("distribution/distribution.html")) {
			View backLayout = findViewById(R.id.back_layout);
			backLayout.setVisibility(View.GONE);
		}
	}

	/*打开相册选择图片*/
	private void openAlbum(){

		// Without read permission the system dialog is shown and the method returns. A grant comes
		// back through onRequestPermissionsResult, which calls this method again.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			//弹出对话窗口选择是否允许读取存储权限
			ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},PHOTO_ALBUM_REQUEST_CODE);
			return;
		}

		Intent intent = new Intent(NormalActivity.this, AlbumActivity.class);
		startActivityForResult(intent, 521);
	}

	/**
	 * 显示图片选择弹窗
	 */
	private void showPhotoPopup(){
		//通过LayoutInflater的from方法返回一个inflater; 并将布局加载对应Xml文件布局
		View popWindowView = LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null, false);
		// The full-screen dialog is shown before the buttons are wired, and each button closes it
		// through DialogUtils.dismissDialog.
		DialogUtils.showFullScreenDialog(this,popWindowView);

		//2.加载控件  拍照
		Button takePhotoBtn =  popWindowView.findViewById(R.id.item_popupwindows_camera);

		//3.加载控件  从相册选择
		Button pickPhotoBtn =  popWindowView.findViewById(R.id.item_popupwindows_Photo);

		//4.加载控件  取消弹窗
		Button cancelSelectBtn =  popWindowView.findViewById(R.id.item_popupwindows_cancel);

		//5.为按钮添加点击事件
		takePhotoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openCamera(); //打开相机拍照
				DialogUtils.dismissDialog();
			}
		});

		pickPhotoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openAlbum(); //打开相册选择图片
				DialogUtils.dismissDialog();
			}
		});

		cancelSelectBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtils.dismissDialog();
			}
		});

	}

	/**
	 * These codes are only for permission requests and are kept apart from the activity request
	 * codes 520 to 523.
	 */
	private static final int PHOTO_GRAPH_REQUEST_CODE = 1;//拍照请求码
	private static final int PHOTO_ALBUM_REQUEST_CODE = 2;//挑选图片请求码

	/*拍照*/
	private void openCamera(){

		// Camera and write-storage permission are checked and requested together, matching the two
		// results checked for PHOTO_GRAPH_REQUEST_CODE.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
			|| ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			//弹出对话窗口选择是否允许使用相机和读写权限
			ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},PHOTO_GRAPH_REQUEST_CODE);
			return;
		}

		// 存储卡不存在时，不要进行拍照
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			ToastUtils2.showCenterToast(this,"内存卡不存在");
			return;
		}

		// 拍照后要保存图片，使用ACTION_IMAGE_CAPTURE这个Action
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 指定保存路径
		ContentValues values = new ContentValues();
		// Inserting an empty row creates the URI where the camera stores the photo, and imageUri
		// keeps it for the lookup after request 520.
		imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, 520);
	}

	@Override
	public void onBackPressed() {
		Map<String,String> requestmap = new HashMap<String, String>();
		// Web history always comes first. Only when the page can't go back does pageType decide
		// what back does.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			switch (pageType) {
			// CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and closes the
			// activities above it in the task, without an explicit finish.
			case "robSinglePage":
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setClass(NormalActivity.this, MainActivity.class);
				startActivity(intent);
				break;
			case "payCodeSuccess":
				Intent intent1 = new Intent();
				intent1.setClass(NormalActivity.this, MainActivity.class);
				startActivity(intent1);
				finish();
				break;
			case "editLabel":
				String isEdit=cache.getItem("isEditLabelChanged");
				// A stored "1" means the page has unsaved edits, so the page is asked with
				// {"key":"return"} and the activity stays open.
				if(isEdit!=null&&"1".equals(isEdit)){
					requestmap.put("key", "return");
	    			String strJson=JsonUtil.getInstance().toJson(requestmap);
	    			jsBridge.sendNotify(strJson);
	    			return;
	    	    }else{
	    			finish();
	    	    }
				break;
			case "notePage":
				String isnoteChanged=cache.getItem("isNoteChanged");
				if(isnoteChanged!=null&&"1".equals(isnoteChanged)){
	    			requestmap.put("key", "return");
	    			String strJson=JsonUtil.getInstance().toJson(requestmap);
	    			jsBridge.sendNotify(strJson);
	    			return;
	    	    }else{
	    			finish();
	    	    }
				break;
	       case "orderUpdateRefund":
	    	   // The refund and claim pages hand back to the bridge's goBackRefresh and do not
	    	   // finish here.
	    	   jsBridge.goBackRefresh("updateRefund");
					break;
			case "orderRefund":
				jsBridge.goBackRefresh("refund");
				break;
	
			case "customerClaim":
				jsBridge.goBackRefresh("refresh");
				break;
			default:
				finish();
				break;
			}
		}
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back_btn) {
			// The on-screen back button on the pay-success page goes to MainActivity itself, and
			// other pages use the back-key logic.
			if (pageType.equals("payCodeSuccess")) {
				startActivity(new Intent(NormalActivity.this,MainActivity.class));
				finish();
			} else {
				onBackPressed();
			}
		} else if (id == R.id.btn_finish_all) {
			// Closes only this activity, whatever web history remains.
			finish();
		}
	}

	 @Override
	    public void onDestroy() {
		 // Removing the activity from the shared stack pairs with the add in onCreate, so the
		 // stack doesn't keep destroyed activities.
		 DJApplication.activityStack.remove(this);
	        super.onDestroy();
	     }

	@Override
	public void onResume() {
		super.onResume();
		// Listed page types get {"key":"refresh"} each time they resume, including the first
		// resume after onCreate.
		if (pageType.equals("feedBack")||pageType.equals("orderCenter")||pageType.equals("shopCart")||pageType.equals("orderRob")||pageType.equals("goodsStock")||pageType.equals("customerDetail")||pageType.equals("goodsDetail")) {
			sendRefreshNotify();
		}
	}

}
