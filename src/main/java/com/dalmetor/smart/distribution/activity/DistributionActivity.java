/*
 * Screen that checks whether the "distribute" plugin is enabled and shows either the content or a
 * no-permission layout. The content is available commission and today's and total profit and
 * sales, taken from a DistributorDto. onCreate finds the views, then resetAndLoad sets loading
 * texts and sends two requests: plugin status with code 1 and distributor info with code 0.
 * onSuccess3 handles each response by its code and stores the distributor in SessionHolder, which
 * onResume reads again to redraw. When onResponseCode is called for code 0, it clears that session
 * value and marks every amount as failed.
 */
package com.dalmetor.smart.distribution.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.view.UDTextView;
import com.dalmetor.distribute.api.DistributeApi;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.distribution.entity.DistributorDto;
import com.dalmetor.base.cache.SessionHolder;
import com.yanzhenjie.nohttp.rest.Response;

public class DistributionActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Last non-null DTO passed to showDistributor; onClick hands it to the account and withdrawal
	 * screens.
	 */
	private DistributorDto distributor;
	private LocalStorage localStorage;
	View noPermissionLayout, contentLayout;
	TextView titleView, availableCommissionView;
	UDTextView todayProfitView,todaySalesView;//今日收益，今日销售
	UDTextView totalSalesView,totalProfitView;//累计销售，累计收益
	
	
	@Override
	public String getPageName() {
		return "分销/爱分享";
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution);
        findViews();
        resetAndLoad();
	}
	
	private void findViews(){
		noPermissionLayout = (View) findViewById(R.id.distribution_noPermissionLayout);
		contentLayout = (View) findViewById(R.id.distribution_contentLayout);
		titleView =  (TextView) findViewById(R.id.naviBar_title);
		availableCommissionView = (TextView) findViewById(R.id.distribution_availableCommission);
		totalProfitView = (UDTextView) findViewById(R.id.distribution_totalCommission);
		todayProfitView = (UDTextView) findViewById(R.id.distribution_todayCommission);
		todaySalesView = (UDTextView) findViewById(R.id.distribution_todaySale);
		totalSalesView = (UDTextView) findViewById(R.id.distribution_totalSale);
	}
	
	//发送请求：分销员信息
	private void requestDistributor(){
		 //查询插件服务是否已订购        	        	 
    	 ApiRequests.queryPluginStatus(this,"distribute", 1, this);
    	 //请求分销员信息
    	 DistributeApi.getInfoById(this, localStorage, this, 0);
		
	}
	
	/**
	 * A null info returns early and keeps the old distributor and screen values. A non-null info
	 * is always kept, even when its atom is null, and in that case nothing is redrawn. Today's
	 * values come from the DTO itself, while available commission, total commission and total
	 * sales come from its atom.
	 */
	private void showDistributor(DistributorDto info){
		if (info == null) {
			return;
		}
		distributor = info;
		if(info.getDistributorAtom() == null){
			return;
		}
		if (info.getDistributorAtom().getAvailableCommission()!=null) {
			String amountString = StringUtils.formatDecimal(2, info.getDistributorAtom().getAvailableCommission().getAmount()+"");
			availableCommissionView.setText(amountString);
			SpannableStringBuilder builder = new SpannableStringBuilder(amountString);
			// Draws the part from the decimal point to the end at the view's text size minus 36
			// pixels. For example, with "128.50" and a 72px text size, ".50" is drawn at 36px.
			builder.setSpan(new AbsoluteSizeSpan((int) availableCommissionView.getTextSize() - 36), amountString.indexOf("."), amountString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			availableCommissionView.setText(builder);
		} else {
			availableCommissionView.setText("加载失败！");
		}
		
		//累计收益额
		if (info.getDistributorAtom().getTotalCommission()!=null){
			totalProfitView.setTitleAndValue("累计收益（元）", StringUtils.formatDecimal(2, info.getDistributorAtom().getTotalCommission().getAmount()+""));
		}else{
			totalProfitView.setTitleAndValue("累计收益（元）", "加载失败！");
		}
		
		//今日收益额
		if (info.getTodayCommission()!= null) {
				todayProfitView.setTitleAndValue("今日收益（元）", StringUtils.formatDecimal(2, info.getTodayCommission().getAmount()+""));			
		} else {
			todayProfitView.setTitleAndValue("今日收益（元）", "加载失败！");
		}
		
		//今日销售额
		if (info.getTodaySales() != null) {
			todaySalesView.setTitleAndValue("今日销售（元）", StringUtils.formatDecimal(2, info.getTodaySales().getAmount()+""));
		} else {
			todaySalesView.setTitleAndValue("今日销售（元）", "加载失败！");
		}
		
		//累计销售额
		if (info.getDistributorAtom().getTotalSales() != null) {
			totalSalesView.setTitleAndValue("累计销售（元）", StringUtils.formatDecimal(2, info.getDistributorAtom().getTotalSales().getAmount()+""));
		} else {
			totalSalesView.setTitleAndValue("累计销售（元）", "加载失败！");
		}
		
	}
	
	/**
	 * Needs findViews first. Available commission gets no loading text here; it keeps the layout's
	 * text until showDistributor or onResponseCode sets it.
	 */
	void resetAndLoad(){
		titleView.setText(getResources().getString(R.string.distribution_title));
		todayProfitView.setTitleAndValue("今日收益（元）", "加载中...");
		todaySalesView.setTitleAndValue("今日销售（元）", "加载中...");
		totalSalesView.setTitleAndValue("累计销售（元）", "加载中...");
		totalProfitView.setTitleAndValue("累计收益（元）", "加载中...");
		// Created before requestDistributor, because getInfoById takes this storage.
		localStorage = new LocalStorage(DistributionActivity.this);
		requestDistributor();//请求分销员信息
	}
	
	
	
	@Override
	public void onResponseCode(int what, Response response) {
		super.onResponseCode(what, response);
		if (what ==  0) {
			
			// With the session value cleared, onResume's showDistributor(null) returns early, so
			// these failure texts stay on screen after a resume.
			SessionHolder.getInstance().setDistributorDto(null);
			
			availableCommissionView.setText("加载失败！");
			todayProfitView.setTitleAndValue("今日收益（元）", "加载失败!");
			todaySalesView.setTitleAndValue("今日销售（元）", "加载失败!");
			totalSalesView.setTitleAndValue("累计销售（元）", "加载失败!");
			totalProfitView.setTitleAndValue("累计收益（元）", "加载失败!");
		}
	}
	

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess3(int what, Response response) {
		switch (what) {
		case 0://分销员信息
			//1.解析json数据
			@SuppressWarnings("rawtypes")
			ResultDto resultDto = JsonUtil.getInstance().fromJson(response.get().toString(), new com.google.gson.reflect.TypeToken<ResultDto<DistributorDto>>(){}.getType());
			//2.保存分销员信息到SessionHolder
			SessionHolder.getInstance().setDistributorDto((DistributorDto)resultDto.getResultObject());
			// The same result object that was just stored in SessionHolder is also drawn here, so
			// the session and the screen agree.
			DistributorDto mDistributorDto = (DistributorDto) resultDto.getResultObject();
			//3.展示界面：分销员信息（可用提现金额等）
			showDistributor(mDistributorDto);
			break;
		case 1://查询插件是否购买成功
			//1.解析json数据
			@SuppressWarnings("rawtypes")
			ResultDto result = JsonUtil.getInstance().fromJson(response.get().toString(), new com.google.gson.reflect.TypeToken<ResultDto<Boolean>>(){}.getType());
			//2.展示界面（无权限、有权限）
			if ((Boolean) result.getResultObject()) {//3.有权限，则显示原页面内容
				// A true result shows the content and hides the no-permission layout; otherwise
				// the reverse.
				contentLayout.setVisibility(View.VISIBLE);
				noPermissionLayout.setVisibility(View.GONE);
			} else {
				contentLayout.setVisibility(View.GONE);
				noPermissionLayout.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}
	
	
	
	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.distribution_account:
			//我的账户
			intent = new Intent(this, DistributionAccountActivity.class);
			// Passes the held distributor, which may still be null, as the Serializable extra that
			// DistributionAccountActivity reads in initData.
			intent.putExtra("distributorDto", distributor);
			startActivity(intent);
			break;
		case R.id.distribution_myOrder:
			//我的订单
			intent = new Intent(this, DistributionOrderActivity.class);			
			startActivity(intent);
			break;
		case R.id.distribution_withdrawals:
			//立即提现
			intent = new Intent(this, WithdrawalsActivity.class);
			// Unlike the account screen, this path checks neither the withdrawal count nor the
			// account setup, and sends no maxWithdrawalTimes extra.
			if(distributor != null && distributor.getDistributorAtom() != null && distributor.getDistributorAtom().getAvailableCommission()!=null){
				intent.putExtra("availableCommission", distributor.getDistributorAtom().getAvailableCommission().getAmount());//给到提现界面可用提现额
			}
			startActivity(intent);
			break;
			
		case R.id.distribution_shareGoods:
			//去分享		
			intent = new Intent(this, ShareGoodsActivity.class);			
			startActivity(intent);
			break;
			
		case R.id.distribution_special:
			//分销特权
			intent = new Intent(this, DistributionSpecialActivity.class);			
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws from SessionHolder on each resume, so a distributor stored there elsewhere, such
		// as by the account screen's code 2 response, shows up on return. A null session value
		// leaves the screen unchanged.
		showDistributor(SessionHolder.getInstance().getDistributorDto());
	}

}
