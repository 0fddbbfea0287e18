/*
 * Lets the user pick goods from a paged, searchable list, then either returns them to the caller
 * or hands them to MassSender. onCreate binds views, and initContent reads the intent extras,
 * wires the list, footer and horizontal strip of chosen goods, and requests page 1. Each response
 * goes through onSuccess3 into showGoodsPage; scrolling to the end requests the next page, while a
 * search restarts at page 1. Both adapters are built around selectedGoods, and a click in either
 * view refreshes the other.
 */
package com.dalmetor.smart.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.GoodsSpuLiteDto;
import com.dalmetor.comm.entity.GoodsSpuLiteDtoPaginationResult;
import com.dalmetor.comm.view.IconCenterEditTextView;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.lib.entity.Pagination;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.im.adapter.GoodsImageAdapter;
import com.dalmetor.im.adapter.GoodsSelectAdapter;
import com.dalmetor.im.api.StaffQuickReplyApi;
import com.dalmetor.mass.send.MassSender;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发送 商品选择页
 */
public class GoodsSelectActivity extends BaseActivity implements AbsListView.OnScrollListener, View.OnClickListener,
		IconCenterEditTextView.OnSearchClickListener {

	/**
	 * Intent extra keys; callers put an int under each, and a missing extra reads as 0.
	 */
	public static String MEMBER_KEY = "member", FROM_TYPE_KEY = "fromType", INTO_TYPE_KEY = "intoType";

	TextView titleView;
	IconCenterEditTextView searchView;// 搜索
	TextView noticeText;
	View noticeLayout;
	ListView listView;// 商品
	RecyclerView goodsRecyclerView;// 已选商品
	View emptyView;// 商品没有

	private int pageIndex = 1;// 第一页
	private boolean hasMore; // 是否有更多
	/**
	 * True once a page is shown and another may be requested; onScroll clears it before asking, so
	 * repeated scroll events cannot send duplicate requests before the response arrives.
	 */
	private boolean loading;

	private View footerView;
	private TextView footerText;
	private ProgressBar footerProgress;
	private GoodsSelectAdapter goodsAdapter;

	private List<GoodsSpuLiteDto> goodsList = new ArrayList<>();
	private List<GoodsSpuLiteDto> selectedGoods = new ArrayList<>();
	private GoodsImageAdapter selectedAdapter;
	/**
	 * 0最多选择1件商品，1最多选择3件商品
	 */
	private int fromType;
	/**
	 * Stays -1 unless the intent carries a nonzero INTO_TYPE_KEY value; it is only passed on to
	 * MassSender.
	 */
	private int intoTypeValue = -1;

	private void initViews() {
		titleView = (TextView) findViewById(R.id.naviBar_title);
		noticeText = (TextView) findViewById(R.id.goodsSelect_noticeTxt);
		noticeLayout = findViewById(R.id.goodsSelect_noticeLayout);
		listView = (ListView) findViewById(R.id.goodsSelect_listView);
		emptyView = findViewById(R.id.goodsSelect_no);
		goodsRecyclerView = (RecyclerView) findViewById(R.id.goodsSelect_selectGoodsRecyclerView);
		searchView = (IconCenterEditTextView) findViewById(R.id.searchView);
	}

	private void loadGoods() {
		String keyword = searchView.getText().toString().trim();
		// Request code 0 is the one onSuccess3 handles; the keyword is trimmed, so an all-space
		// search is sent as an empty keyword.
		StaffQuickReplyApi.getSpuListPage(this, pageIndex, keyword, this, 0);
	}

	private void showGoodsPage(GoodsSpuLiteDtoPaginationResult goodsPage) {
		final Pagination page = goodsPage.getPagination();
		// Page 1 replaces the list and builds a fresh adapter, as after a search, and passes
		// selectedGoods so earlier choices stay marked; later pages append to the same list. A
		// null or empty first page gets a new empty list, so later appends and size checks never
		// meet null.
		if (pageIndex == 1) {
			goodsList = goodsPage.getResults();
			if (goodsList == null || goodsList.size() < 1) {
				goodsList = new ArrayList<GoodsSpuLiteDto>();
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}
			goodsAdapter = new GoodsSelectAdapter(goodsList, this, fromType);
			listView.setAdapter(goodsAdapter);
			goodsAdapter.setGoods(selectedGoods);
		} else {
			if (goodsPage.getResults() != null) {
				goodsList.addAll(goodsPage.getResults());
			}
			goodsAdapter.notifyDataSetChanged();
		}

		loading = true;
		// With totalPage 3, hasMore is true after pages 1 and 2 and the footer says more is
		// loading; after page 3 it is false and the footer shows the end message.
		hasMore = page.getTotalPage() > pageIndex;
		if (goodsList.size() > 0) {
			footerView.setVisibility(View.VISIBLE);
		} else {
			footerView.setVisibility(View.GONE);
		}
		if (!hasMore) {
			footerText.setText("已经到最底部啦~");
			footerProgress.setVisibility(View.GONE);
		} else {
			footerText.setText("数据正在加载......");
			footerProgress.setVisibility(View.VISIBLE);
		}
	}

	void initContent() {
		titleView.setText("选择商品");
		searchView.setHint("货号、商品名称");
		searchView.setOnSearchClickListener(this);
		Intent intent = getIntent();
		fromType = intent.getIntExtra(FROM_TYPE_KEY, 0);
		new LocalStorage(this);
		// 分页视图
		footerView = this.getLayoutInflater().inflate(R.layout.footer, null);
		footerText = (TextView) footerView.findViewById(R.id.listViewFooter_msg);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listViewFooter_progressBar);
		// The footer is inflated without a parent and joins the list only when onScroll first
		// requests another page; clicking it removes it again.
		footerView.setOnClickListener(this);

		listView.setOnScrollListener(this);
		// 点击商品切换选中状态
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GoodsSpuLiteDto goods = (GoodsSpuLiteDto) parent.getAdapter().getItem(position);
				// The row toggles through goodsAdapter, then the strip of chosen goods is
				// refreshed to show the change.
				goodsAdapter.toggleSelection(goods);
				selectedAdapter.notifyDataSetChanged();
			}

		});

		LinearLayoutManager layoutManager = new LinearLayoutManager(this); // 先例化一个LinearLayoutManager对象
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); // 设置RecyclerView 布局方式为横向布局
		goodsRecyclerView.setLayoutManager(layoutManager); // 设置布局管理器
		selectedAdapter = new GoodsImageAdapter(selectedGoods, this); // 赋值,构造Adapter
		goodsRecyclerView.setAdapter(selectedAdapter);
		selectedAdapter.setItemClickListener(new GoodsImageAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// The position comes from the horizontal strip, so it indexes selectedGoods
				// directly; the main list then redraws to update its marks.
				GoodsSpuLiteDto goods = selectedGoods.get(position);
				selectedAdapter.toggleGoods(goods);
				goodsAdapter.notifyDataSetChanged();
			}
		});
		// Only 0 and 1 set a notice; any other fromType leaves noticeText unchanged.
		if (fromType == 0) {
			noticeText.setText("提示：您最多可选择1件商品进行发送，点击底部已选图片可删除，仅支持微商城在售商品可发送。");
		} else if (fromType == 1) {
			noticeText.setText("提示：您最多可选择3件商品进行发送，点击底部已选图片可删除，仅支持微商城在售商品可发送。");
		}
		if (getIntent().getIntExtra(INTO_TYPE_KEY, 0) != 0) {
			intoTypeValue = getIntent().getIntExtra(INTO_TYPE_KEY, 0);
		}

		loadGoods();
	}

	@Override
	public void onSuccess3(int resid, Response response) {
		super.onSuccess3(resid, response);
		// A null parse result or null page returns without touching loading, so scrolling requests
		// no further page until a later response reaches showGoodsPage.
		if (resid == 0) {
			ResultDto<GoodsSpuLiteDtoPaginationResult> result = JsonUtil
					.getInstance().fromJson(response.get().toString(),
							new TypeToken<ResultDto<GoodsSpuLiteDtoPaginationResult>>() {
							}.getType());
			if (result == null) {
				return;
			}
			GoodsSpuLiteDtoPaginationResult goodsPage = result.getResultObject();
			if (goodsPage == null) {
				return;
			}
			this.showGoodsPage(goodsPage);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goodsSelect_closeNotice: // 关闭标识
			noticeLayout.setVisibility(View.GONE);
			break;
		case R.id.goodsSelect_send: // 确定
			if (selectedGoods == null || selectedGoods.size() < 1) {
				ToastUtils2.showCenterToast(this, "请选择发送的商品");
			} else {
				Intent intent = new Intent();
				// A nonzero MEMBER_KEY extra sends the selection through MassSender and keeps this
				// screen open; otherwise the list returns to the caller as a Serializable
				// goodsList extra with RESULT_OK.
				if (getIntent().getIntExtra(MEMBER_KEY, 0) != 0) {
					// 发送群发

					MassSender ms = new MassSender(this);
					ms.setGoodsList(selectedGoods);
					ms.sendMass(intoTypeValue);
				} else {
					intent.putExtra("goodsList", (Serializable) selectedGoods);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
			break;
		case R.id.listViewFooter_layout: // 移除底部视图
			listView.removeFooterView(footerView);
			break;

		default:
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_select);
		initViews();
		initContent();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// With 20 rows, last visible position 19 gives 19 + 1 == 20 and a load starts;
		// totalItemCount includes an added footer, and the check on 0 skips an empty list.
		if (listView.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount > 0) {
			// 满足分页条件，执行加载动作
			if (hasMore && loading) {
				loading = false;
				if (listView.getFooterViewsCount() == 0) {
					listView.addFooterView(footerView);
				}
				pageIndex = pageIndex + 1;
				this.loadGoods();
			}
		}
	}

	@Override
	public void onSearchClick(View view) {
		// Clearing both flags blocks scroll loads until page 1 arrives and showGoodsPage sets them
		// again.
		hasMore = false;
		loading = false;
		pageIndex = 1;
		this.loadGoods();
	}

	@Override
	public String getPageName() {
		return "发送商品选择";
	}

}
