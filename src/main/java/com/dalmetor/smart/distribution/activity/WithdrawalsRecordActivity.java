/*
 * Shows the signed-in user's withdrawal records as a paged list. It supports pull-to-refresh,
 * loading more pages when scrolled to the bottom, and opening a detail screen when a row is
 * tapped. Each page is requested through DistributeApi.getWithdrawApplyPage with request code 0.
 * The reply reaches onSuccess3, which parses it and passes it to showPage. showPage replaces the
 * list when page is 1 and appends to it otherwise. The page, loading and hasMore fields are shared
 * by showPage and onScroll, so that only one next-page request is made per page shown.
 */
package com.dalmetor.smart.distribution.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.distribute.api.DistributeApi;
import com.dalmetor.distribution.adapter.WithdrawalsAdapter;
import com.dalmetor.lib.util.JsonUtil;
import com.google.gson.reflect.TypeToken;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.distribution.entity.WithdrawalsRecordDto;
import com.dalmetor.smart.distribution.entity.WithdrawalsRecordPageInfo;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

/**
 * 功  能： 提现记录列表
 */
public class WithdrawalsRecordActivity extends BaseActivity implements
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	SwipeRefreshLayout refreshLayout;
	ListView listView;
	TextView emptyView;

	TextView titleView;
	/**
	 * ListView底部View
	 */
	private View footerView;
	private ProgressBar footerProgress;
	private TextView footerText;

	/**
	 * Current page number; 1 means the next result replaces the list rather than being appended to
	 * it.
	 */
	private int page=1;
	private int pageSize=20;
	/**
	 * True once a page has been shown and the next one may be requested, and false from the moment
	 * onScroll requests a page until showPage runs; it starts false, so no load-more happens
	 * before the first page arrives.
	 */
	private boolean loading;
	private boolean hasMore;//是否可以加载更多

	/** 提现记录列表 */
	private List<WithdrawalsRecordDto> records;
	/** 提现记录适配器 */
	private WithdrawalsAdapter adapter;

	private LocalStorage localStorage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdrawal_record);
		initViews();
	}

	void initViews() {
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.withdrawalRecord__swipeRefreshLayout);
		listView = (ListView) findViewById(R.id.withdrawalRecord_listView);
		emptyView = (TextView) findViewById(R.id.withdrawalRecord_no);
		titleView = (TextView) findViewById(R.id.naviBar_title);
		titleView.setText("提现记录");

		if (localStorage == null) {
			localStorage = new LocalStorage(this);
		}

		// The first page is requested as soon as the views exist; request code 0 is the one
		// onSuccess3 checks for.
		DistributeApi.getWithdrawApplyPage(this, localStorage,this, page, pageSize,0);

		// The footer is inflated without a parent and is attached to the list only when a
		// load-more starts.
		footerView = getLayoutInflater().inflate(
				R.layout.footer, null);
		footerText = (TextView) footerView.findViewById(R.id.listViewFooter_msg);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listViewFooter_progressBar);
		footerView.setOnClickListener(this);

		refreshLayout.setOnRefreshListener(this);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onSuccess3(int what, Response response) {
		// Only replies carrying request code 0 are handled; every request in this class uses that
		// code.
		if (what == 0) {
			String result = response.get().toString();
			// The TypeToken keeps the full generic type, so the nested page info is parsed into
			// WithdrawalsRecordPageInfo rather than into a generic structure.
			WithdrawalsRecordPageInfo pageInfo = ((ResultDto<WithdrawalsRecordPageInfo>) JsonUtil.getInstance().fromJson(result,
					new TypeToken<ResultDto<WithdrawalsRecordPageInfo>>() {
					}.getType())).getResultObject();
			showPage(pageInfo);
		}
	}

	private void showPage(WithdrawalsRecordPageInfo pageInfo) {
		// A null page leaves everything as it was, including the refresh spinner and the loading
		// flag.
		if(pageInfo==null) return;
		// Page 1 comes from the first load or a pull-to-refresh and builds a new adapter. Later
		// pages add to the same list the adapter already holds, so notifyDataSetChanged is enough
		// to show them.
		if (page == 1) {
			refreshLayout.setRefreshing(false);
			records = pageInfo.getList();
			// An empty first page swaps the whole list area for the empty-state text.
			if (records == null || records.size() < 1) {
				refreshLayout.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			} else {
				adapter = new WithdrawalsAdapter(records, getApplicationContext());
				listView.setAdapter(adapter);
				refreshLayout.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}
		} else {
			records.addAll(pageInfo.getList());
			adapter.notifyDataSetChanged();
		}
		// Re-enables onScroll to request the next page.
		loading = true;

		if (pageInfo.getPagination() != null) {
			// With totalPage 3, pages 1 and 2 leave hasMore true, and page 3 gives 3 <= 3, which
			// sets it false and shows the end-of-list text. When pagination is null, hasMore keeps
			// its previous value.
			if (pageInfo.getPagination().getTotalPage() <= page) {
				hasMore = false;
				footerText.setText("已经到最底部啦~");
				footerProgress.setVisibility(View.GONE);
			} else {
				hasMore = true;
				footerText.setText("数据正在加载......");
				footerProgress.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping the footer detaches it; onScroll attaches it again on the next load-more because
		// it checks the footer count first.
		if (v.getId() == R.id.listViewFooter_layout) {
			listView.removeFooterView(footerView);
		}
	}

	@Override
	public void onRefresh() {
		// Resetting to 1 makes showPage replace the records and stop the refresh spinner.
		page = 1;
		DistributeApi.getWithdrawApplyPage(this, localStorage,this, page, pageSize,0);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The bottom is reached when the last visible position plus one equals the item count,
		// which includes an attached footer; the count must be above 0 so an empty list never
		// triggers a load.
		if ((listView.getLastVisiblePosition() + 1) == totalItemCount
				&& totalItemCount > 0) {
			// hasMore stops requests past the last page, and loading stops a second request before
			// the current one has been shown.
			if (hasMore && loading) {
				loading = false;
				// Guards against attaching the same footer twice.
				if (listView.getFooterViewsCount() < 1) {
					listView.addFooterView(footerView);
				}
				// The page is advanced before the request, so showPage sees a value other than 1
				// and appends.
				page++;
				DistributeApi.getWithdrawApplyPage(this, localStorage,this, page, pageSize,0);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent i = new Intent(WithdrawalsRecordActivity.this,
				WithdrawalsRecordDetailsActivity.class);
		// The tapped position is used directly as an index into records.
		WithdrawalsRecordDto dto = records.get(position);
		// Every value is passed as a string, with "0" for a missing amount and "--" for other
		// missing fields, so the detail screen always receives text.
		i.putExtra("MONEY", dto.getAmount()!=null?String.valueOf(dto.getAmount().getAmount()):"0");// 金额
		i.putExtra("APPLYTIME", dto.getCreateDate()!=null?dto.getCreateDate():"--");// 申请时间
		i.putExtra("CODE", dto.getWithdrawNumber()!=null?dto.getWithdrawNumber():"--");// 申请编号
		i.putExtra("STATUS", dto.getStatus()!=null&&dto.getStatus().getDesc()!=null?dto.getStatus().getDesc():"--");// 申请状态
		i.putExtra("NUM", dto.getChannelSerialNumber()!=null?dto.getChannelSerialNumber():"--");// 渠道流水号
		i.putExtra("ACCOUNTTIME", dto.getAccountTime()!=null?dto.getAccountTime():"--");// 结账时间
		startActivity(i);
	}

	@Override
	public String getPageName() {
		return "提现记录";
	}
}
