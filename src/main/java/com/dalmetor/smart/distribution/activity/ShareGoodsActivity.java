/*
 * Lists the brand's goods available for sharing, 10 per page, with keyword search, pull-to-refresh
 * and scroll-to-end paging. Tapping a row opens the goods detail page in NormalActivity. Each
 * loadData call increments requestSeq and sends it as the request code, so onSuccess3 applies only
 * the newest reply. brandId, distributorId and appkey are read once from LocalStorage in initPage,
 * and keyword changes only when the search view is clicked.
 */
package com.dalmetor.smart.distribution.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalmetor.R;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.GoodsSpuLiteDto;
import com.dalmetor.comm.entity.GoodsSpuLiteDtoPaginationResult;
import com.dalmetor.distribute.api.DistributeApi;
import com.dalmetor.distribution.adapter.ShareGoodsAdapter;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.LogUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.entity.ResultDto;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareGoodsActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

	private String brandId;
	private String distributorId;
	private String keyword;
	private int pageNo = 1;
	private int pageSize = 10;
	private String appKey;
	/**
	 * Starts at 0, so the first request carries code 1. Each later load uses the next number.
	 */
	private int requestSeq;
	
	private List<GoodsSpuLiteDto> goodsList;
	private boolean hasMore;
	/**
	 * Cleared by loadData and set by handlePageResult, so at most one scroll-triggered page is
	 * requested at a time.
	 */
	private boolean loading;
	
	private ShareGoodsAdapter goodsAdapter;
	private Map<String, Object> paramsMap = new HashMap<String, Object>();
	
	TextView titleView;
	ListView goodsListView;
	EditText keywordInput;
	SwipeRefreshLayout refreshLayout;
	View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_goods);
		initViews();
		initPage();
	}
	private void initViews(){
		titleView = (TextView) findViewById(R.id.naviBar_title);
		goodsListView = (ListView) findViewById(R.id.shareGoods_listView);
		keywordInput = (EditText) findViewById(R.id.shareGoods_keyword);
	    refreshLayout = (SwipeRefreshLayout) findViewById(R.id.shareGoods_swipeRefreshLayout);
	    emptyView = findViewById(R.id.shareGoods_none);
	}
	
	
	private void openGoodsDetail(int position) {
		Intent intent = new Intent(ShareGoodsActivity.this, NormalActivity.class);
		// The position indexes goodsList directly, the same list the adapter shows.
		GoodsSpuLiteDto goods = goodsList.get(position);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("brandSpuId", goods.getBrandSpuId());
		paramsMap.put("brandId", brandId);
		paramsMap.put("distributorId", distributorId);
		// The detail URL is built from the base page plus brandSpuId, brandId and distributorId.
		String url = StringUtils.buildUrl(AppConfig.baseUrl + "views/basic-detailofgoods/index.html", paramsMap);
		intent.putExtra("url", url);
		startActivity(intent);
	}
	
	private void loadData(){
		// Cleared on every load, including refresh and search, so scroll paging pauses until a
		// reply is applied.
		loading = false;
		// Example: pages requested as codes 1 and 2, then a refresh sends code 3. When the page-2
		// reply later arrives with code 2, it no longer matches requestSeq and is ignored.
		DistributeApi.getSpuList(this, brandId, keyword, pageNo, pageSize, appKey, ++requestSeq, this);
	}
	
	private void handlePageResult(GoodsSpuLiteDtoPaginationResult result){
		if(result==null){
			return;
		}
		// Page 1 always installs a new adapter, even for an empty result, so earlier search
		// results disappear.
		if(pageNo==1){
			refreshLayout.setRefreshing(false);// 设置没有刷新
			goodsList = result.getResults();
			goodsAdapter = new ShareGoodsAdapter(goodsList, this);
			goodsListView.setAdapter(goodsAdapter);
			if (goodsList == null || goodsList.size() < 1) {
				// 显示空白页面
				emptyView.setVisibility(View.VISIBLE); // 显示空白页面
			}else{
				emptyView.setVisibility(View.GONE);
			}
		}else{
			goodsList.addAll(result.getResults());
			goodsAdapter.notifyDataSetChanged();
		}
		// Re-enables scroll paging only after the rows are in the list.
		loading = true;
		if(result.getPagination()!=null){
		  // Example: with totalPage 2, pageNo 1 gives hasMore true; after page 2 it becomes false.
		  hasMore = (result.getPagination().getTotalPage() > pageNo) ? true : false;
		} else {
		  hasMore = false;
		}
	}
	
	void initPage() {
		titleView.setText("商品分享");
		refreshLayout.setOnRefreshListener(this);
		goodsListView.setOnScrollListener(this);
		LocalStorage pageConfig = new LocalStorage(this);
		brandId = pageConfig.getItem("brandId");
		distributorId = pageConfig.getItem("distributorId");
        appKey = pageConfig.getItem("appkey");
		loadData();
		goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openGoodsDetail(position);
            }
        });
	}
	
	@Override
	public void onSuccess3(int what, Response response) {
		// Only the response to the latest request is handled; older responses are stale.
		switch (what == requestSeq ? 0 : -1) {
			case 0:
				 try {
				   	 TypeToken<ResultDto<GoodsSpuLiteDtoPaginationResult>> typeToken = new TypeToken<ResultDto<GoodsSpuLiteDtoPaginationResult>>() {};
					 ResultDto<GoodsSpuLiteDtoPaginationResult> resultDto = JsonUtil.getInstance().fromJsonType(response.get().toString(),typeToken.getType());
					 GoodsSpuLiteDtoPaginationResult pageResult = resultDto.getResultObject();
					 handlePageResult(pageResult);
					 refreshLayout.setRefreshing(false);
			     } catch (Exception e) {
				   // Parsing or handling failures are logged with the exception message, and the
				   // list is left as it was.
				   LogUtils.logInfo("ShareGoodsActivity", e.getMessage());
			     }
				break;
		}
	}
	

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.shareGoods_search){
			// Before the first search click, keyword is null, so the initial load and any
			// refreshes send null.
			keyword = keywordInput.getText().toString();
			pageNo = 1;
			loadData();
		}
	}

	@Override
	public void onRefresh() {
		// A refresh reuses the last searched keyword, not text typed into the box since then.
		pageNo = 1;
		loadData();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The last visible position plus one equals the row count only when the final row is on
		// screen.
		if (goodsListView.getLastVisiblePosition() + 1 == totalItemCount
				&& totalItemCount > 0 && hasMore && loading) {
			loading = false; // 防止重复执行
			pageNo++;
			loadData();
		}
	}

	@Override
	public String getPageName() {
		return "分销/商品分享";
	}
}
