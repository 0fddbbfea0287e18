/*
 * Shows and edits the gift choice of a full-order gift promotion during checkout. The promotion
 * arrives through the fragment arguments or a Bundle and is loaded into the shared CartManager
 * singleton. If its top gift spu has no extra price, all of that spu's skus are fetched with
 * request code 5 and one in-stock sku is added. The user can switch promotion through GiftDialog,
 * open GiftSpuSelectActivity, change counts, swap a sku's spec through GoodsChannelDialog or
 * delete rows. Each change goes through CartManager and then refreshSkuList, which redraws the
 * list and passes the cart total on through dispatchResult. isSingleSkuPick and editingSku must be
 * set before a sku query, because the shared response handler reads them to decide between filling
 * the default gift and opening the spec picker.
 */
package com.dalmetor.order.result;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.net.GoodsChannelDialog;
import com.dalmetor.util.ActivityUtil;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.LoginActivity;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.comm.base.BaseFragment;
import com.dalmetor.comm.entity.GoodsSkuDto;
import com.dalmetor.comm.entity.GoodsSpuDto;
import com.dalmetor.comm.entity.GoodsSpuViewDto;
import com.dalmetor.comm.entity.MoneyInfo;
import com.dalmetor.comm.view.NumControllerView;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.shop.adapter.GiftSkuAdapter;
import com.dalmetor.api.request.ApiRequests;
import com.dalmetor.api.request.GiftDialog;
import com.dalmetor.shop.state.CartManager;
import com.dalmetor.smart.shop.activity.GiftSpuSelectActivity;
import com.dalmetor.smart.shop.entity.GiftSpuDto;
import com.dalmetor.smart.shop.entity.GoodsEXSkuDto;
import com.dalmetor.smart.shop.entity.MktOrderActivityDto;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 满赠赠品选择页面 */
public class GiftFragment extends BaseFragment implements View.OnClickListener, GiftDialog.GiftSelectListener
						,GoodsChannelDialog.OnAddToCartListener ,NumControllerView.TextChangedCallback{
	TextView nameText,changeGiftText,availableGiftText,editText;
	RelativeLayout msgLayout,stallLayout,editLayout;
	ListView skuListView;
	LocalStorage jsBridge;
	/**
	 * The promotion now shown; null means the "no gift" choice, which hides the stall, edit bar
	 * and list.
	 */
	MktOrderActivityDto currentActivity;
	/**
	 * Replaced by the list read from the arguments or Bundle, and handed to GiftDialog as the
	 * choices.
	 */
	List<MktOrderActivityDto> activityList = new ArrayList<MktOrderActivityDto>();
	
	/**
	 * A snapshot rebuilt from CartManager.getSkuItems() on each refresh; CartManager, not this
	 * list, holds the chosen gifts.
	 */
	List<GoodsEXSkuDto> selectedSkus;
	GiftSkuAdapter skuAdapter;
	/**
	 * The row whose spec is being changed. It is set by the property click and read later by
	 * openSkuPicker and onAddToCart, so it must be set before the sku query answers.
	 */
	GoodsEXSkuDto editingSku;
	
	/** 单个sku选择， 用于规格选择 */
	boolean isSingleSkuPick = false;

	/** 供页面声明视图对象*/
	private void initViews(View view) {
		// All view lookups happen here, and this must run before loadActivityFromArgs, because
		// showActivity writes into these views at once.
		jsBridge = new LocalStorage(getActivity());
		nameText = (TextView) view.findViewById(R.id.giftFragment_fullgiftLayout_name);
		msgLayout = (RelativeLayout) view.findViewById(R.id.giftFragment_fullgiftMsgLayout);
		stallLayout = (RelativeLayout) view.findViewById(R.id.giftFragment_fullgiftStallLayout);
		changeGiftText = (TextView) view.findViewById(R.id.giftFragment_fullgiftStallLayout_changeGift);
		availableGiftText = (TextView) view.findViewById(R.id.giftFragment_fullgiftStallLayout_availableGift);
		editLayout = (RelativeLayout) view.findViewById(R.id.giftFragment_fullgifEditLayout);
		editText = (TextView) view.findViewById(R.id.giftFragment_fullgifEditLayout_text);
		skuListView = (ListView) view.findViewById(R.id.giftFragment_fullgiftsku_ListView);
		msgLayout.setOnClickListener(this);
		stallLayout.setOnClickListener(this);
		editText.setOnClickListener(this);
	}
	
	/** 接收从上个页面传来的满赠(小票活动)，用于页面显示 */
	@SuppressWarnings("unchecked")
	void loadActivityFromArgs(){
		// Expects the fragment to have arguments carrying the same two keys that
		// loadActivityFromBundle reads.
		Bundle args = getArguments();
		currentActivity = (MktOrderActivityDto) args.getSerializable("currentFullGiftActivity");
		activityList = (List<MktOrderActivityDto>)args.getSerializable("fullGiftActivityList");
		showActivity(currentActivity);
	}

	/** 从传入的Bundle中读取满赠活动并展示 */
	@SuppressWarnings("unchecked")
	public void loadActivityFromBundle(Bundle bundle){
		currentActivity = (MktOrderActivityDto) bundle.getSerializable("currentFullGiftActivity");
		activityList = (List<MktOrderActivityDto>)bundle.getSerializable("fullGiftActivityList");
		showActivity(currentActivity);
	}
	
	/** 展示当前选中的满赠活动，为空时显示不要赠品的占位 */
	private void showActivity(MktOrderActivityDto activity) {
		currentActivity = activity;
		// The activity, null included, goes to CartManager before any view is touched, so
		// showGiftStall and later refreshes read the stall of this activity.
		CartManager.getInstance().loadActivity(activity);
		
		if(currentActivity != null){
			nameText.setText(currentActivity.getActivityRecord());
			stallLayout.setVisibility(View.VISIBLE);
			editLayout.setVisibility(View.VISIBLE);
			skuListView.setVisibility(View.VISIBLE);
			showGiftStall();
		}else {
			nameText.setText("满赠活动：任性不要赠品");
			stallLayout.setVisibility(View.GONE);
			editLayout.setVisibility(View.GONE);
			skuListView.setVisibility(View.GONE);
		}
	}

	/**
	 * Offers a gift only when the stall has a spu marked top and its add price amount is 0. For
	 * example, a top spu with add price 0 starts the sku query, while add price 5, or no top spu,
	 * shows the "available gift" text and hides the edit bar and list.
	 */
	private void showGiftStall() {
		// getStall() must not be null here, since getMktSpuDtos is called on it directly.
		GiftSpuDto giftSpu = findTopGiftSpu(CartManager.getInstance().getStall().getMktSpuDtos());
		
		if(giftSpu != null && giftSpu.getAddPrice().getAmount()==0) {
			changeGiftText.setVisibility(View.VISIBLE); 
			availableGiftText.setVisibility(View.GONE);
			// Cleared so that the answer to the request-5 query adds a default gift instead of
			// opening the spec picker.
			isSingleSkuPick = false; // 设置查询全部sku的标记
			ApiRequests.queryGoodsStock(getActivity(), jsBridge, giftSpu.getSpuId(), this, 5); //获取全部sku
		}
		else {
			changeGiftText.setVisibility(View.GONE);
			availableGiftText.setVisibility(View.VISIBLE);
			editLayout.setVisibility(View.GONE);
			skuListView.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the first spu whose getTop() is 1, or null for a null or empty list or when none is
	 * marked. For top values [0, 1, 1] the second entry is returned.
	 */
	private GiftSpuDto findTopGiftSpu(List<GiftSpuDto> spus) {
		GiftSpuDto gift = null;
		if(spus!=null && spus.size()>=1) {
			for(GiftSpuDto dto : spus) {
				if(dto.getTop() == 1) {
					gift = dto;
					break;
				}
			}
		}
		return gift;
	}
	
	/** 从获取的所有sku中找到第一个有货的sku  */
	private GoodsSkuDto findInStockSku(List<GoodsSkuDto> skus) {
		// Skips skus with a null stock and parses the rest as integers, so a non-numeric stock
		// string throws NumberFormatException. For stocks ["0", null, "3"] the third sku is
		// returned; the list itself must not be null.
		GoodsSkuDto sku = null;
		for(GoodsSkuDto dto : skus) {
			if(dto.getStorageStock() != null && Integer.parseInt(dto.getStorageStock()) > 0){
				sku = dto;
				break;
			}
		}
		return sku;
	}
	
	
	/** 每次购物车发生变化，更新赠品编辑界面列表数据 */
	private void refreshSkuList() {
		// A null sku map leaves the views as they are and dispatches no total; an empty map hides
		// the list and edit bar and shows the "available gift" text.
		Map<String, GoodsEXSkuDto> map = CartManager.getInstance().getSkuItems();
		Map<String, MoneyInfo> moneyInfoMap = CartManager.getInstance().getMoneyInfos();
		if (map != null) {
			// A new ArrayList copies the map values, so later map changes reach the adapter only
			// on the next refresh.
			selectedSkus = new ArrayList<GoodsEXSkuDto>(map.values());
			if(selectedSkus.size()>0){
				if(skuAdapter == null){
					// The adapter is built once and reused through setItems, so the money info map
					// is read only at creation. The fragment goes in for the row callbacks, which
					// come back as onClick and onTextUpdated with the row's GoodsEXSkuDto as the
					// view tag.
					skuAdapter = new GiftSkuAdapter(selectedSkus, getActivity(), moneyInfoMap, this, this);
					skuListView.setAdapter(skuAdapter);
				}else {
					skuAdapter.setItems(selectedSkus);
				}
				editLayout.setVisibility(View.VISIBLE);
				skuListView.setVisibility(View.VISIBLE);
				changeGiftText.setVisibility(View.VISIBLE);
				availableGiftText.setVisibility(View.GONE);
			}else {
				editLayout.setVisibility(View.GONE);
				skuListView.setVisibility(View.GONE);
				changeGiftText.setVisibility(View.GONE);
				availableGiftText.setVisibility(View.VISIBLE);
			}
			
			//更新收银总金额
			CartManager cartManager = CartManager.getInstance();
			// The total is dispatched after every refresh with a non-null map, even when no gift
			// is left.
			double amount = cartManager.getTotalAmount();
			dispatchResult(amount);
		}
	}
	
  //******************************获取当前页面已选择的满赠赠品*********************//

	//供外部获取已经选择的赠品数据
	public List<GoodsEXSkuDto> getSelectedSkus() {
		// Also overwrites selectedSkus. It returns null when CartManager holds no sku map.
		Map<String, GoodsEXSkuDto> map = CartManager.getInstance().getSkuItems();
		if (map == null) {
			return null;
		} else {
			selectedSkus = new ArrayList<GoodsEXSkuDto>(map.values());
			return selectedSkus;
		}
	}

	public void notifyAdapterChanged() {
		// The adapter is created only by the first refresh that has items, so this must not be
		// called before then.
		skuAdapter.notifyDataSetChanged();
	}
	
//***********************利用赠品对话框控件添车的回调方法************************************************//
	@Override
	public void onAddToCart(GoodsSkuDto sku, String value) {
		// The new count arrives as text and is truncated to an int, so "2" becomes 2. numCha is
		// the remaining allowance: with spuNum 3 and a cart total of 2 it is 1.
		double val = Double.valueOf(value);

		int hasSpuNum = CartManager.getInstance().getStall().getSpuNum();
		int listNum = CartManager.getInstance().getTotalCount();
		int numCha = hasSpuNum - listNum;

		GoodsEXSkuDto oldSku = editingSku;
		// The same sku came back, so only its count changes. Raising it from 1 to 3 when numCha is
		// 1 gives cha 2 > 1, so the change is rejected with a toast and no refresh.
		if(oldSku.getGoodsSkuDto().getBrandSkuId().equals(sku.getBrandSkuId())) {//控件增、减造成当前参数sku和原sku相同
			int oldSkuNum = CartManager.getInstance().getSkuItems().get(""+editingSku.getGoodsSkuDto().getBrandSkuId()).getNum();
			int cha = ((int)val) - oldSkuNum;
			// The cap applies only while CartManager.hasSpu() is true; otherwise any count is
			// accepted.
			if(CartManager.getInstance().hasSpu()){ //不可贪赠
				if (cha > numCha) {
					ToastUtils2.showCenterToast(getActivity(), "已达可选赠品上限！");
					return;
				}
			}
			CartManager.getInstance().setSkuNum("" + sku.getBrandSkuId(), (int)val);//通过控件增加，不需判断其它规则
		} else if(CartManager.getInstance().getSkuItems().containsKey(""+sku.getBrandSkuId())) { //不可换新
			ToastUtils2.showCenterToast(getActivity(), "已有该赠品请重新选择");
		} else {//控件增、减造成当前参数sku和原sku不同
			// The count difference is measured against the old sku's count, and the replacement is
			// keyed by the old sku's id string, so the new sku takes over the old row.
			int cha = ((int)val) - CartManager.getInstance().getSkuItems().get(""+editingSku.getGoodsSkuDto().getBrandSkuId()).getNum();
			if(CartManager.getInstance().hasSpu()){ //不可贪赠
				if (cha > numCha) {
					ToastUtils2.showCenterToast(getActivity(), "已达可选赠品上限！");
					return;
				}
			}
			CartManager.getInstance().replaceSku(""+editingSku.getGoodsSkuDto().getBrandSkuId(), sku, value);
		}
		
		refreshSkuList();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 matches startActivityForResult in onClick, and only result code 7 triggers a
		// refresh; any other result leaves the list as it was.
		if (requestCode == 1 && resultCode == 7) {// 赠品选择返回
			refreshSkuList();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_gift, container, false);
		initViews(view);
		loadActivityFromArgs();
		return view;
	}




	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.giftFragment_fullgiftMsgLayout:
			showActivityChooser(); //选择满赠活动
			break;
		case R.id.giftFragment_fullgiftStallLayout:
			// The stall row is shown only while an activity is set, so the chooser normally
			// receives a non-null activity.
			Intent intent = new Intent(getActivity(), GiftSpuSelectActivity.class);
			intent.putExtra("currentFullGiftActivity", currentActivity);
			startActivityForResult(intent,1);
			break;
		// Both delete ids remove by the brand sku id taken from the row tag, which uses the same
		// "" + id key form as the rest of the cart calls.
		case R.id.item_gift_sku_delete:
			GoodsEXSkuDto sku = (GoodsEXSkuDto) v.getTag();
			CartManager.getInstance().removeSku(""+sku.getGoodsSkuDto().getBrandSkuId());
			refreshSkuList();
			break;
		case R.id.giftFragment_fullgifEditLayout_text:
			// Toggles between the 编辑 and 完成 labels and the adapter's select mode. Without an
			// adapter only the label changes.
			if (editText.getText().equals("编辑")) {
				editText.setText("完成");
				if(skuAdapter !=null){
					skuAdapter.setSelectMode(true);
				}
			} else {
				editText.setText("编辑");
				if(skuAdapter !=null){
					skuAdapter.setSelectMode(false);
				}
			}
			break;
		case R.id.item_gift_sku_property: //如：查看同一赠品的不同规格 
			// The row and the single-pick flag are stored before the query, because the request-5
			// answer reads both to open the spec picker for this row.
			editingSku = (GoodsEXSkuDto) v.getTag();
			String spuId = "" + editingSku.getGoodsSkuDto().getBrandSpuId();
			isSingleSkuPick = true; //标记为单个sku规格选择
			ApiRequests.queryGoodsStock(getActivity(), jsBridge, spuId, this, 5); //获取同一商品的全部sku
			break;
		case R.id.item_gift_sku_delete2: //移除赠品
			GoodsEXSkuDto sku2 = (GoodsEXSkuDto) v.getTag();
			CartManager.getInstance().removeSku(""+sku2.getGoodsSkuDto().getBrandSkuId());
			refreshSkuList();
			break;
		}
	}
	

	/** 当前的满赠(小票)切换,需要刷新当前赠品的相关数据和展示 */
	@Override
	public void onGiftSelected(MktOrderActivityDto activity,int orderActivityType) {
		// Type 1 dispatches a total of 0 first, then showActivity reloads the cart state for the
		// new choice.
		if(orderActivityType == 1){
			dispatchResult(0d);
		}
		showActivity(activity);
	}

	private void showActivityChooser() {
		// GiftDialog reports the user's pick back through onGiftSelected.
		GiftDialog.getInstance().show(getActivity(),this,activityList);
	}

	@Override
	public void onTextUpdated(View view, String newText) {
		// The row's view tag carries its GoodsEXSkuDto. Only increases are checked against the
		// cap; decreases are always written.
		GoodsEXSkuDto exSku = (GoodsEXSkuDto)view.getTag();
		double newVal = Double.valueOf(newText);

		if(newVal > exSku.getNum()) { //为对应赠品新增数量
			if(CartManager.getInstance().hasSpu()) { //不可贪赠
				int listNum = CartManager.getInstance().getTotalCount();
				// For example, with spuNum 4, a cart total of 3 and a row going from 1 to 3, the
				// increase of 2 exceeds the 1 left. The refresh then redraws the row from
				// CartManager, restoring the count the user typed over.
				if(((int)newVal) - exSku.getNum() > CartManager.getInstance().getStall().getSpuNum() - listNum){ // 已选赠品数量达到可选上限
					ToastUtils2.showCenterToast(getActivity(), "已达可选赠品上限！");
					refreshSkuList();
					return;
				}
			}
		}
		
		CartManager.getInstance().setSkuNum(""+exSku.getGoodsSkuDto().getBrandSkuId(), (int)newVal);
		refreshSkuList();
	}
	
	/*****************从接口获取数据展示************************/

	@Override
	public void onResponseCode(int sign, Response response) {
		// A null response means no answer at all, so only a network toast is shown.
		if(response == null) {
			ToastUtils2.showCenterToast(getActivity(), "网络不给力!请检查网络...");
		}else {
			try {
				ResultDto<Object> resultDto = JsonUtil.getInstance().fromJson(response.get().toString(), ResultDto.class);
				String code = resultDto.getResultCode();
				// After a re-login call, the message check below still runs on the same result.
				if(code.equals("loginfailure")){
					DJApplication.instance.reLogin(getActivity());
				}
				String msg = resultDto.getExceptionMessage();
				if("kickout".equals(code) && !ActivityUtil.isActivityOnTop(context, LoginActivity.class.getName())){ 
					DJApplication.instance.showKickoutDialog(getActivity(), msg);
				}
				// Any exception message ends in the closing error dialog, with code 70098 shown as
				// a fixed text. Only results without a message reach the base handler. A parse
				// failure, or a null result code, lands in the catch block.
				if(!StringUtils.isEmpty(msg)){
					if(code.equals("70098"))
						msg = "首单优惠资格已被使用，请重新收单";
					showErrorDialog(msg);
				}else {
					super.onResponseCode(sign, response);
				}
			} catch (Exception e) {
				showErrorDialog("数据格式出错，请联系示例公司进行反馈");
			}
		}
	}

	public void showErrorDialog(String msg){
		// The dialog cannot be cancelled, and its one button finishes the host activity, so every
		// error shown here closes the screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("提示").setMessage(msg)
				.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int id) {
								dialog.dismiss();
								if(getActivity() != null)
									getActivity().finish();
								
							}
						});
		builder.setCancelable(false);
		builder.show();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess3(int what, Response response) {
		super.onSuccess3(what, response);
		// Code 5 is used by both sku queries; isSingleSkuPick tells them apart.
		if(what == 5) { //查询商品的全部sku
			TypeToken<ResultDto<List<GoodsSkuDto>>> tt = new TypeToken<ResultDto<List<GoodsSkuDto>>>() {};
			// The body is cast to String before parsing, so the response must carry text.
			ResultDto<List<GoodsSkuDto>> dto = (ResultDto<List<GoodsSkuDto>>) JsonUtil.getInstance().fromJsonType((String) response.get(),tt.getType());
			List<GoodsSkuDto> allSkuList = dto.getResultObject();
			if(isSingleSkuPick) { //选择某个具体的sku
				openSkuPicker(allSkuList,editingSku);
			}else {
				GoodsSkuDto skuToGive = findInStockSku(allSkuList);
				if(skuToGive != null){
					// Adds one unit of the first in-stock sku. When nothing is in stock, the whole
					// stall is hidden. Overlapping loads of the activity each ask for the skus: only
					// the first answer fills the emptied choice.
					if (CartManager.getInstance().getTotalCount() == 0) {
						CartManager.getInstance().addSku(skuToGive, 1);
					}
					refreshSkuList();
					stallLayout.setVisibility(View.VISIBLE);
					editLayout.setVisibility(View.VISIBLE);
					skuListView.setVisibility(View.VISIBLE);
				}else {
					stallLayout.setVisibility(View.GONE);
					editLayout.setVisibility(View.GONE);
					skuListView.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Uses the first sku as the face of the spu: title, price, picture, merchant code and stock.
	 * An empty list leaves a blank spu with a default MoneyInfo, and "0" stands in for a missing
	 * picture URL.
	 */
	private void openSkuPicker(List<GoodsSkuDto> allSkuList, GoodsEXSkuDto sku) {
		GoodsSkuDto s = null;
		if (allSkuList.size() > 0) {
			s = allSkuList.get(0);
		}
		GoodsSpuViewDto dto = new GoodsSpuViewDto();

		GoodsSpuDto good = new GoodsSpuDto();
		MoneyInfo moneyInfo = new MoneyInfo();
		if (s != null && s.getSalePrice() != null) {
			moneyInfo = new MoneyInfo(s.getSalePrice().getAmount());
		}

		if (s != null) {
			String mainUrl = "0";
			if (s.getMainPicUrl() != null) {
				mainUrl = s.getMainPicUrl();
			}
			good.setMainPicUrl(mainUrl);
			good.setMinPrice(moneyInfo);
			good.setTitle(s.getTitle());
			good.setMerchantCode(s.getMerchantCode());
			good.setStorageStock(s.getStorageStock());
		}
		good.setAllianceStock("0");
		dto.setGoodsSpu(good);
		dto.setGoodsSkuList(allSkuList);

		// 设置类型为 赠品规格选择
		GoodsChannelDialog.getInstance().setPageType(4);
		GoodsChannelDialog.getInstance().setExSku(sku);
		GoodsChannelDialog.getInstance().setSelectedSpecJson(null);
		GoodsChannelDialog.getInstance().setAddToCartListener(this);
		GoodsChannelDialog.getInstance().setInCart(false);
		GoodsChannelDialog.getInstance().show(getContext(), dto);
	}


}
