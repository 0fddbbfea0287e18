/*
 * Lists a distributor's orders in pages, asking for 10 per page, with four tabs that filter by
 * status: all, in progress, completed and refund. Each order item becomes one row. The query lives
 * in qContent, which initOrderList fills once with the distributor, brand and staff ids from
 * LocalStorage; the page and status fields are set again before each request. Each code 0 response
 * goes through onSuccess3 to handleOrderPage, which clears the list on page 1 and appends on later
 * pages. Pull-to-refresh and tab clicks reset pageNo to 1. Scrolling to the last row asks for the
 * next page only while pageLoaded and hasMorePages are both true.
 */
package com.dalmetor.smart.distribution.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.OrderDto;
import com.dalmetor.comm.entity.OrderItemDto;
import com.dalmetor.distribute.api.DistributeApi;
import com.dalmetor.distribution.adapter.DistributionOrderAdapter;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.distribution.entity.DistributionCustomOrderInfo;
import com.dalmetor.smart.distribution.entity.DistributionOrderPageInfo;
import com.dalmetor.smart.distribution.entity.OrderQueryContent;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DistributionOrderActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,AbsListView.OnScrollListener{
	
	TextView titleView;
	ListView orderListView;
	SwipeRefreshLayout swipeRefreshLayout;
	View noOrderView;
	RelativeLayout tabAll,tabIng,tabComplete,tabRefund;
	/**
	 * Indexes 0 to 3 hold the all, in progress, completed and refund tabs. They are filled in
	 * initOrderList, so selectTab must not run before it.
	 */
	View[] tabViews = new View[4];
		

    private DistributionOrderAdapter orderAdapter;
    /**
     * Passed to the adapter's constructor. The list is only changed in place with clear and add,
     * never reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<DistributionCustomOrderInfo> orderItems = new ArrayList<DistributionCustomOrderInfo>();
    
    /**
     * Starts false, so scroll paging cannot begin until the first page has been handled.
     */
    private boolean pageLoaded;// 每页结果是否已更新到界面
    private boolean hasMorePages;//是否有更多数据没有展示，没有更多数据就不用一直访问网络了
    private int pageNo = 1;//当前页码
    /**
     * 9 asks for all orders. The refund tab sets this to null and uses orderStatuses instead.
     */
    private Integer orderStatus = 9;//订单状态，默认查询所有订单
    private Integer[] orderStatuses;//退款查询，需要传多个退款状态在此
    private HashMap<String,Object> mParams = new HashMap<String, Object>();
    private OrderQueryContent qContent = new OrderQueryContent();//订单查询参数，序列化为json后发送请求
    private String appKey;

    
	@Override
	public String getPageName() {
		return "分销订单";
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_order);
        findViews();
        initOrderList();
    }
	
	/** 选择tab状态*/
	private void selectTab(int index){
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setSelected(i == index);
		}
	}
	
	/** 发送请求：订单*/
	private void requestOrders(){
		// The query object is reused across requests, so all three fields are set every time.
		// orderStatuses is written even when null, which drops refund statuses left from an
		// earlier tab.
		qContent.setCurrentPage(pageNo);
    	qContent.setOrderStatus(orderStatus);
    	qContent.setOrderStatuses(orderStatuses);
    	DistributeApi.queryDistributOrders(this, JsonUtil.getInstance().toJson(qContent), appKey, 0, this);//参数json，appKey，请求码，接收数据的监听者

	}
	
	/** 按照分页，逐页加载订单*/
	private void appendOrderItems(List<OrderDto> orders){
		//1.第1页直接清空现有的，之后不断往orderItems添加分页
		if(pageNo == 1){
			// A page 1 result replaces the list, whether it came from the first load, a refresh or
			// a tab switch.
			orderItems.clear();
		}
		
		// Each order item becomes its own row, carrying its parent order's fields. An order with 3
		// items adds 3 rows, so a page of 10 orders can add more than 10 rows.
		for (OrderDto order : orders) {
			//2.遍历返回结果，OrderDto->DistributionCustomOrderInfo
			for (OrderItemDto item : order.getOrderItemDtoList()) {
				DistributionCustomOrderInfo _item = new DistributionCustomOrderInfo();
				_item.setOrderId(order.getOrderId());
				_item.setPayTime(order.getOrderAtom().getPayTime());
				_item.setSumAmount(order.getOrderAtom().getSumAmount());
				_item.setSumPrice(order.getSumPrice());
				_item.setPayCommission(order.getOrderAtom().getPayCommission());//收益额
				_item.setDeductCommission(order.getOrderAtom().getDeductCommission());//减少的收益额
				_item.setOrderType(order.getOrderAtom().getOrderType());
				_item.setOrderStatus(order.getOrderAtom().getOrderStatus());//订单状态
				_item.setOrderStatusStr(order.getOrderStatus());
				_item.setComdName(item.getComdName());
				_item.setDealPrice(item.getDealPrice());
				_item.setAmount(item.getAmount());
				_item.setSalePropValues(item.getSalePropValues());
				_item.setMainPicUrl(item.getMainPicUrl());
				_item.setSkuMerchantCode(item.getSkuMerchantCode());
				_item.setHasRefund(item.isHasRefund());
				_item.setRefundStatusDesc(item.getRefundStatusDesc());
				//3.添加到orderItems
				orderItems.add(_item);
			}
		}

		orderAdapter.notifyDataSetChanged();
	}

	private void findViews(){
		titleView = (TextView) findViewById(R.id.naviBar_title);
		orderListView=(ListView) findViewById(R.id.distributionOrder_listView);
		swipeRefreshLayout=(SwipeRefreshLayout) findViewById(R.id.distributionOrder_swipeRefreshLayout);
		noOrderView=findViewById(R.id.distributionOrder_none);
		tabAll= (RelativeLayout) findViewById(R.id.distributionOrder_tab_all);
		tabIng= (RelativeLayout) findViewById(R.id.distributionOrder_tab_ing);
		tabComplete= (RelativeLayout) findViewById(R.id.distributionOrder_tab_complete);
		tabRefund= (RelativeLayout) findViewById(R.id.distributionOrder_tab_refund);
	}
	

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess3(int what, Response response) {
		// Stops the refresh animation for every request code before handling the response.
		swipeRefreshLayout.setRefreshing(false);
		switch (what) {
		case 0://订单列表
			// Any exception while parsing or showing the page is caught and ignored. pageLoaded
			// then stays false, so scrolling requests no more pages until a later page is handled.
			try {
				//1.解析获取页面订单实体对象
				@SuppressWarnings("rawtypes")
				ResultDto result=JsonUtil.getInstance().fromJson(response.get().toString(), new com.google.gson.reflect.TypeToken<ResultDto<DistributionOrderPageInfo>>(){}.getType());
				//2.展示页面订单实体对象
				handleOrderPage((DistributionOrderPageInfo)result.getResultObject());
				swipeRefreshLayout.setRefreshing(false);
			} catch (Exception e) {
				
			}
			break;
			
		default:
			break;
		}
	}
	
	/** 展示页面订单实体对象*/
	private void handleOrderPage(DistributionOrderPageInfo orderInfo){
		// Page 1 replaces the list and jumps back to the top; later pages only append.
		if(pageNo==1){//第1页：清空+完全替换
			//停止刷新动画
			 swipeRefreshLayout.setRefreshing(false);
			//1、按照分页，逐页加载订单
			appendOrderItems(orderInfo.getList());
			//2、显示第一条，否则显示的还是之前滚动到的位置
			orderListView.setSelection(0);
			//3.显示：有/无订单。
			if(orderItems!=null && orderItems.size()>=1){
				// orderItems is never null, so this only tests whether page 1 produced any rows.
				noOrderView.setVisibility(View.GONE);
			}else{
				noOrderView.setVisibility(View.VISIBLE);
			}
		} else {//第2页......页尾：完全叠加
			appendOrderItems(orderInfo.getList());
		}
		pageLoaded = true;//当前页已加载
		// For example, a totalPage of 3 gives true after page 2 and false after page 3. Missing
		// pagination means there are no more pages.
		hasMorePages = orderInfo.getPagination()!=null && orderInfo.getPagination().getTotalPage()>pageNo;
	}
	
	
	
	void initOrderList(){
		titleView.setText("分销订单");
		//初始化4个tab
		tabViews[0] = tabAll;
		tabViews[1] = tabIng;
		tabViews[2] = tabComplete;
		tabViews[3] = tabRefund;
		for (View tab : tabViews) {
			tab.setOnClickListener(this);
		}
		//选择全部
		selectTab(0);
		
		//下拉刷新、上拉分页 监听器
		swipeRefreshLayout.setOnRefreshListener(this);
		orderListView.setOnScrollListener(this);
		
		// Created before the first request, because appendOrderItems calls notifyDataSetChanged on
		// it.
		orderAdapter=new DistributionOrderAdapter(orderItems,DistributionOrderActivity.this);
		orderListView.setAdapter(orderAdapter);
		
		//参数
    	 LocalStorage mStorage = new LocalStorage(this);
		 // These ids are read once and kept in qContent for every later request. The appkey is
		 // sent separately from the json body.
		 String brandId = mStorage.getItem("brandId");
	     String staffId = mStorage.getItem("staffId");
	     String distributorId = mStorage.getItem("distributorId");
	     appKey = mStorage.getItem("appkey");
	     qContent.setShowCount(10);
	     qContent.setDistributorId(distributorId);
	     qContent.setBrandId(brandId);
	     qContent.setStaffId(staffId);
		 
	   //发送请求：订单
	     requestOrders();
	    
	}
	
	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.distribution_noOrder_share:
			//没有订单时可以分享		
			intent = new Intent(DistributionOrderActivity.this, ShareGoodsActivity.class);			
			startActivity(intent);
			break;
		case R.id.distributionOrder_tab_all:
			//全部
			orderStatus = 9;
			orderStatuses = null;
			pageNo = 1;
			requestOrders();
			selectTab(0);
			break;
		case R.id.distributionOrder_tab_ing:
			//进行中
			orderStatus = 1;
			orderStatuses = null;
			pageNo = 1;
			requestOrders();
			selectTab(1);
			break;
		case R.id.distributionOrder_tab_complete:
			//已完成
			orderStatus = 2;
			orderStatuses = null;
			pageNo = 1;
			requestOrders();
			selectTab(2);
			break;
		case R.id.distributionOrder_tab_refund:
			//退款
			orderStatus = null;
			// The refund tab sends statuses 3 and 8 as a list and clears the single status.
			orderStatuses = new Integer[]{3,8};
			pageNo = 1;//退款，直接从第1项开始显示
			requestOrders();
			selectTab(3);	
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onRefresh() {
		// Reloads the current tab from page 1, keeping its status filter.
		pageNo = 1;
		requestOrders();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		//是否加载更多
		if (orderListView.getLastVisiblePosition() + 1 == totalItemCount
				&& totalItemCount > 0 && hasMorePages && pageLoaded) {
			// Fires when the last visible row is the final item; for example, with 20 rows and
			// last visible position 19, page pageNo+1 is requested. pageLoaded is cleared first,
			// so further scroll callbacks during the request do not fire again.
			pageLoaded = false;
			pageNo = pageNo + 1;
			//发送请求：订单
			requestOrders();
		}
	}
	
}
