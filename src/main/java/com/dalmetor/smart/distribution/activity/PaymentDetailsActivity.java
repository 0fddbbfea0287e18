/*
 * Shows the distributor's earnings detail as a paged list of 20 rows per request. It fetches more
 * when the list is scrolled to its end and reloads from page 1 on pull-to-refresh. initPage reads
 * brandId, distributorId and appkey from LocalStorage once, and each loadData passes them with the
 * current pageNo. The reply returns through onSuccess3 to handlePageInfo. The loaded flag gates
 * scroll paging: onScroll clears it before requesting, and handlePageInfo sets it after a page is
 * applied.
 */
package com.dalmetor.smart.distribution.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.distribute.api.DistributeApi;
import com.dalmetor.distribution.adapter.PaymentDetailAdapter;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.distribution.entity.PaymentDetailDto;
import com.dalmetor.smart.distribution.entity.PaymentDetailPageInfo;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

public class PaymentDetailsActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
	
	private String brandId;
	private String distributorId;
	private int pageNo = 1;
	private int pageSize = 20;
	private String appKey;
	
	/**
	 * The list from the page-1 reply becomes the adapter's backing list, and later pages append to
	 * it in place.
	 */
	private List<PaymentDetailDto> detailList;
	private boolean hasMore;
	/**
	 * True after a reply has been applied; onScroll requires it before requesting another page.
	 */
	private boolean loaded;
	
	private View footerView;
	private TextView footerMessage;
	private ProgressBar footerProgress;
	private PaymentDetailAdapter detailAdapter;
	
	TextView titleView;
	ListView detailListView;
	SwipeRefreshLayout refreshLayout;
	TextView emptyText;
	View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_detail);
		initViews();
		initPage();
	}
	
	private void initViews(){
		titleView = (TextView)findViewById(R.id.naviBar_title);
		detailListView = (ListView)findViewById(R.id.returnList_listView);
		refreshLayout = (SwipeRefreshLayout)findViewById(R.id.returnList_swipeRefreshLayout);
        emptyView = findViewById(R.id.paymentDetail_none);
        emptyText = (TextView) findViewById(R.id.noneData_txt);
	}
	
	void initPage(){
		titleView.setText("收益明细");
		// The footer is only attached by onScroll, once a next page is requested.
		footerView = getLayoutInflater().inflate(R.layout.footer, null);// 添加加载进度控件
        footerMessage = (TextView) footerView.findViewById(R.id.listViewFooter_msg);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.listViewFooter_progressBar);
        footerView.setOnClickListener(this);
        LocalStorage pageConfig = new LocalStorage(this);
        brandId = pageConfig.getItem("brandId");
        distributorId = pageConfig.getItem("distributorId");
        appKey = pageConfig.getItem("appkey");
       
        refreshLayout.setOnRefreshListener(this);
		detailListView.setOnScrollListener(this);
		loadData();		
	}
	
	private void loadData(){
		// Only response code 0 is handled in onSuccess3.
		DistributeApi.getPaymentDetails(this, brandId, distributorId, pageNo, pageSize, appKey, 0, this);
	}
	
	
	@Override
	public void onSuccess3(int what, Response response) {
		switch (what) {
			case 0:
				 // Any exception while parsing or applying the page is caught and dropped, so the
				 // list keeps its previous contents.
				 try {
				   	 TypeToken<ResultDto<PaymentDetailPageInfo>> typeToken = new TypeToken<ResultDto<PaymentDetailPageInfo>>() {};
					 ResultDto<PaymentDetailPageInfo> resultDto = JsonUtil.getInstance().fromJsonType(response.get().toString(),typeToken.getType());
					 PaymentDetailPageInfo detailPageInfo = resultDto.getResultObject();
					 handlePageInfo(detailPageInfo);
					 refreshLayout.setRefreshing(false);
			     } catch (Exception e) {
				   
			     }
				break;
		}
	}
	
	private void handlePageInfo(PaymentDetailPageInfo pageInfo){
		
		// A null result returns before loaded and hasMore are touched, so both keep their earlier
		// values.
		if(pageInfo == null){
			return;
		}
		// Page 1 builds a new adapter only when rows exist; an empty result clears the list
		// and shows the placeholder.
		if(pageNo==1){
			refreshLayout.setRefreshing(false);
			detailList = pageInfo.getList();
			if (detailList == null || detailList.size() < 1) {
				// Detaching the adapter removes the rows from a previous load when the refreshed
				// result is empty.
				detailListView.setAdapter(null);
				emptyView.setVisibility(View.VISIBLE);
				emptyText.setText("暂无收益明细");
			} else {
				detailAdapter = new PaymentDetailAdapter(detailList, getApplicationContext());
				detailListView.setAdapter(detailAdapter);
				emptyView.setVisibility(View.GONE);
			}
		} else {
			// Reached only after onScroll advanced pageNo, which requires loaded and hasMore from
			// an earlier applied page.
			detailList.addAll(pageInfo.getList());
			detailAdapter.notifyDataSetChanged();
		}
		loaded = true;
		// With no pagination, hasMore and the footer keep their previous values.
		if (pageInfo.getPagination() != null) {
			// Example: with totalPage 4, pageNo 3 keeps paging; pageNo 4 shows the end message and
			// hides the progress bar.
			if (pageInfo.getPagination().getTotalPage() > pageNo) {
				hasMore = true;
				footerMessage.setText("数据正在加载......");
				footerProgress.setVisibility(View.VISIBLE);
			} else {
				hasMore = false;
				footerMessage.setText("已经到最底部啦~");
				footerProgress.setVisibility(View.GONE);
			}
		}
		
		
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.listViewFooter_layout) {
			detailListView.removeFooterView(footerView);
		}
		
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		loadData();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Triggers when the last visible position is the last item, which includes the footer once
		// it is attached.
		if (detailListView.getLastVisiblePosition() + 1 == totalItemCount
				&& totalItemCount > 0 && hasMore && loaded) {
			loaded = false; // 防止重复执行
			// The footer is added at most once; tapping it removes it, and it is re-added on the
			// next page request.
			if (detailListView.getFooterViewsCount() < 1) {
				detailListView.addFooterView(footerView);
			}
			pageNo++;
			loadData();
		}
	}

	@Override
	public String getPageName() {
		return "分销/收益明细";
	}
}
