/*
 * Shows a paged, searchable list of share topics, 10 rows per request, and appends further pages
 * as the user scrolls to the bottom. onCreate binds the views, then initPage wires the listeners
 * and issues the first load. Replies come back through onSuccess3: code 0 goes to handlePageInfo,
 * and code 1 stores the share domain in LocalStorage. The fields pageNo, loading and hasMore are
 * shared by onScroll, onRefresh, the search listeners and handlePageInfo; loading becomes true
 * only after a page has been applied, and that gates the next scroll fetch. Tapping a row saves
 * the topic's link and opens it in NormalActivity.
 */
package com.dalmetor.smart.distribution.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalmetor.R;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.distribute.api.DistributeApi;
import com.dalmetor.distribution.adapter.ShareSpecialAdapter;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.distribution.entity.DistributionSpecialPageInfo;
import com.dalmetor.smart.distribution.entity.SpecialDto;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题分销列表
 */
public class DistributionSpecialActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		AbsListView.OnScrollListener, View.OnClickListener {

	/**
	 * Backing list is handed to the adapter once in initPage, and the adapter is never replaced.
	 * handlePageInfo clears this list on page 1 and appends to it on later pages.
	 */
	private List<SpecialDto> specialList = new ArrayList<SpecialDto>();
	private ShareSpecialAdapter specialAdapter;
	private View footerView;
	private TextView footerMessage;
	private ProgressBar footerProgress;

	/**
	 * True once a reply has been applied and another page may be requested. onScroll, onRefresh
	 * and the empty-search watcher set it false before fetching.
	 */
	private boolean loading;
	/**
	 * Whether the last reply's totalPage exceeded pageNo. onScroll only pages while this is true.
	 */
	private boolean hasMore;
	/**
	 * 1-based page to request next. onRefresh and clearing the search reset it to 1, and onScroll
	 * increments it.
	 */
	private int pageNo = 1;


	TextView titleView;
	ListView specialListView;

	SwipeRefreshLayout refreshLayout;
	EditText searchInput;
	ImageView searchIcon;

	/**
	 * Created in initPage before any listener or load runs. Holds the linkUrl, brandId, pageId and
	 * linkFull entries that this class reads and writes.
	 */
	private LocalStorage pageConfig;
	
	private void initViews(){
		titleView = (TextView) findViewById(R.id.naviBar_title);
		specialListView = (ListView) findViewById(R.id.distributionSpecial_listView);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.distributionSpecial_swipeRefreshLayout);
	    searchInput = (EditText) findViewById(R.id.distributionSpecial_keywrod);
	    searchIcon = (ImageView) findViewById(R.id.distributionSpecial_searchImg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_distribution_special);
		initViews();
		initPage();
	}


	/**
	 * Fetches page pageNo, 10 rows, filtered by the current search text, and also asks for the
	 * share domain. In onSuccess3, code 0 carries the page list and code 1 the domain.
	 */
	private void loadData() {
		DistributeApi.getH5PageList(this, pageConfig, this,searchInput.getText().toString(), 1, 10,pageNo);
		// The domain is requested again on every load, including scroll pages and refreshes.
		DistributeApi.getDomainBySystem(this, pageConfig, this);
	}
	
	@SuppressLint("ClickableViewAccessibility")
	private void bindListeners(){
		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			@Override
			public void afterTextChanged(Editable arg0) {
				// Only clearing the text triggers a reload, restarting at page 1 so the unfiltered
				// list replaces the filtered rows. Non-empty text waits for the keyboard search
				// action.
				if (StringUtils.isEmpty(arg0.toString())) {
					pageNo = 1;
					loading = false;
					// This calls the list API directly rather than loadData, so the domain is not
					// fetched again here.
					DistributeApi.getH5PageList(DistributionSpecialActivity.this, pageConfig, DistributionSpecialActivity.this, searchInput.getText().toString(), 1, 10,pageNo);
				}
			}
		});
		
		searchInput.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On touch, the left padding shrinks to 30dp and the icon moves to a 20px margin.
				// The margins are raw pixels while the padding is converted from dp. Returning
				// false lets the EditText still handle the touch for focus and the cursor.
				searchInput.setPadding(
						DensityUtils.dp2px(DistributionSpecialActivity.this, 30),
						DensityUtils.dp2px(DistributionSpecialActivity.this, 6),
						DensityUtils.dp2px(DistributionSpecialActivity.this, 16),
						DensityUtils.dp2px(DistributionSpecialActivity.this, 6));
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(20, 0, 0, 0);
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				searchIcon.setLayoutParams(layoutParams);
				return false;
			}
		});
		
		searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On losing focus, the wide 130dp left padding and the 110px icon margin are
				// restored, undoing the touch layout.
				if (!hasFocus) {
					searchInput.setPadding(
							DensityUtils.dp2px(DistributionSpecialActivity.this,130),
							DensityUtils.dp2px(DistributionSpecialActivity.this,6),
							DensityUtils.dp2px(DistributionSpecialActivity.this,16),
							DensityUtils.dp2px(DistributionSpecialActivity.this,6));
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(110, 0, 0, 0);
					layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
					searchIcon.setLayoutParams(layoutParams);
				}
			}
		});
		
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME_NULL covers the hardware Enter key. onRefresh resets to page 1, and loadData
				// reads the current search text.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
					//搜索 点击
					onRefresh();
					return true;
				}
				return false;
			}
		});
		
		specialListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The item is taken from the adapter at the clicked position rather than from
				// specialList.
				SpecialDto specialDto = (SpecialDto)arg0.getAdapter().getItem(arg2);
				pageConfig.setItem("pageId", specialDto.getConfigId());
				// linkFull is built from linkUrl, which onSuccess3 code 1 stores, so it depends on
				// a domain reply having arrived earlier.
				pageConfig.setItem("linkFull", pageConfig.getItem("linkUrl")+"/distribution/index.html?configId="+specialDto.getConfigId()
				+ "&brandId="+ pageConfig.getItem("brandId"));
				Intent intent = new Intent(DistributionSpecialActivity.this, NormalActivity.class);
				// The page actually opened is built from AppConfig.baseUrl, not from linkUrl;
				// linkFull is only stored.
				intent.putExtra("url", AppConfig.baseUrl + "views/distribution/index.html?configId="+specialDto.getConfigId()
				+ "&brandId="+ pageConfig.getItem("brandId"));
				startActivity(intent);
			}
		});
	}
	
	void initPage(){
		titleView.setText("专题分享");
        pageConfig = new LocalStorage(this);	
		// The footer is inflated here, but only onScroll adds it to the list, when a next page is
		// requested.
		footerView = getLayoutInflater().inflate(R.layout.footer, null);// 添加加载进度控件
		footerMessage = (TextView) footerView.findViewById(R.id.listViewFooter_msg);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listViewFooter_progressBar);
		footerView.setOnClickListener(this);
		refreshLayout.setOnRefreshListener(this);
		specialListView.setOnScrollListener(this);
		specialAdapter = new ShareSpecialAdapter(specialList, this);
		specialListView.setAdapter(specialAdapter);
		bindListeners();
		// Loading comes last, so the adapter and all listeners are in place before any reply is
		// handled.
		loadData();
	}


	public void handlePageInfo(DistributionSpecialPageInfo pageInfo) {
		// A first-page reply, from the initial load, a refresh or a search, stops the spinner and
		// drops the old rows before the new ones are added.
		if (pageNo == 1) {
			refreshLayout.setRefreshing(false);
			specialList.clear();
		}
		// 设置刷新状态是否做完
		loading = true;
		if (pageInfo.getPagination() != null) {
			// Example: with totalPage 3, pageNo 2 gives hasMore true; pageNo 3 gives false, and
			// the footer then shows the end message.
			hasMore = pageInfo.getPagination().getTotalPage() > pageNo ? true : false;
		} else {
			hasMore = false;
		}
		specialList.addAll(pageInfo.getList());
		specialAdapter.notifyDataSetChanged();

		if (!hasMore) {
			footerMessage.setText("已经到最底部啦~");
			footerProgress.setVisibility(View.GONE);
		} else {
			footerMessage.setText("数据正在加载......");
			footerProgress.setVisibility(View.VISIBLE);
		}
	}

	
	@Override
	public void onSuccess3(int what, Response response) {
		// The base class handles the reply first; the switch then routes by request code.
		super.onSuccess3(what, response);
		switch (what) {
			case 1:
				TypeToken<ResultDto<String>> typeToken = new TypeToken<ResultDto<String>>() {};
				ResultDto<String> resultDto = JsonUtil.getInstance().fromJsonType(response.get().toString(), typeToken.getType());
				String domain = resultDto.getResultObject();
				// An empty domain keeps whatever linkUrl was stored before.
				if (!TextUtils.isEmpty(domain)) {
					pageConfig.setItem("linkUrl", domain);
				}
				break;
			case 0:
				TypeToken<ResultDto<DistributionSpecialPageInfo>> detailToken = new TypeToken<ResultDto<DistributionSpecialPageInfo>>() {};
				ResultDto<DistributionSpecialPageInfo> detailDto = JsonUtil.getInstance().fromJsonType(response.get().toString(),detailToken.getType());
				handlePageInfo(detailDto.getResultObject());
			break;
		}
	}
	

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.listViewFooter_layout) {
			// onScroll re-adds the footer on the next page request, because it checks for a footer
			// count of 0.
			specialListView.removeFooterView(footerView);
		}
	}

	
	@Override
	public void onRefresh() {
		pageNo = 1;
		loading = false;
		loadData();
	}

	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// Fires when the last visible position is the final item; totalItemCount includes the
		// footer once it is added. Example: 10 rows and no footer, last visible 9, gives 9+1 ==
		// 10.
		if (specialListView.getLastVisiblePosition() + 1 == totalItemCount
				&& totalItemCount > 0 && hasMore && loading) {
			loading = false; // 防止重复执行
			if (specialListView.getFooterViewsCount() == 0) {
				specialListView.addFooterView(footerView);
			}
			// The page is advanced before loadData so the request asks for the next page.
			pageNo++;
			loadData();
		}
	}

	@Override
	public String getPageName() {
		return "分销专题";
	}

}
