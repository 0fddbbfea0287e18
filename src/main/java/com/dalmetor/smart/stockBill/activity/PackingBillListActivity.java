/*
 * Shows a paged list of packing bills, filtered by a bill state and an optional search keyword,
 * and loads them from BillJsApi twenty at a time. Page 1 is fetched on resume and on every refresh
 * (swipe, state pick, search action, search clear), and it replaces the list and the adapter.
 * Scrolling to the bottom fetches the next page, which onSuccess3 appends. The fields pageIndex,
 * requestDone and hasMore are shared by onScroll, loadBills and onSuccess3, so a next page is
 * requested only after the previous response has arrived and its pagination reports more pages.
 * Tapping a row opens the detail screen with that bill's id.
 */
package com.dalmetor.smart.stockBill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.f.adapter.PackingBillAdapter;
import com.dalmetor.billing.js.BillStateDialog;
import com.dalmetor.billing.js.BillJsApi;
import com.dalmetor.lib.entity.PaginationResult;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.smart.stockBill.entity.WmsPackingBillDto;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 装箱单查询
 */
public class PackingBillListActivity extends BaseActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {
    public ImageView backImg;
    public TextView titleTv;
    private EditText searchEt;
    private ImageView searchImg, searchClearImg;
    private TextView billStateTv;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ListView listView;
    private List<WmsPackingBillDto> billList = new ArrayList<>();
    private PackingBillAdapter adapter;
    /**
     * State sent with every query; it starts at 1 and is replaced by whatever the state dropdown
     * reports.
     */
    private int billState = 1;
    /**
     * 1-based page that is being requested or was last loaded; onSuccess3 uses it to choose
     * between replace and append.
     */
    private int pageIndex = 1;
    /**
     * Stays false until a response's pagination reports more pages, so no next-page load can start
     * before that.
     */
    private boolean hasMore;
    /**
     * False while a request is outstanding; onScroll checks it so that repeated scroll callbacks
     * at the bottom don't issue the same page twice.
     */
    private boolean requestDone;
    /**
     * Inflated once and reused; it is attached only when a next page is first requested.
     */
    private View footerView;
    private TextView footerMsgTv;
    private ProgressBar footerProgressBar;
    private LocalStorage localStorage;
    private BillStateDialog billStatePopup;
    /**
     * Changed only by the search action or the clear button, not on each keystroke, so typing
     * alone does not alter the query.
     */
    private String keyword = "";

    private void initData() {
        titleTv.setText("装箱单");
        // The initial adapter is bound to the still-empty list; onSuccess3 replaces it when page 1
        // arrives.
        adapter = new PackingBillAdapter(this, billList);
        listView.setAdapter(adapter);
        billStatePopup = new BillStateDialog(this);
        billStatePopup.setOutsideTouchable(true);
        billStatePopup.setBackgroundAlpha(0.5f);
        billStatePopup.setOnItemClickListener(new BillStateDialog.OnStateSelectListener() {
            @Override
            public void onStateSelected(int state, String stateName) {
                // The chosen state and its label are applied, the popup is closed, and the list
                // restarts from page 1 under the new state.
                billState = state;
                billStateTv.setText(stateName);
                billStatePopup.dismiss();
                onRefresh();
            }
        });
    }

    private void initListener() {
        backImg.setOnClickListener(this);
        searchClearImg.setOnClickListener(this);
        billStateTv.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item is read through the list's own adapter rather than from billList, so
                // position i is resolved by whatever adapter the ListView holds (a footer-wrapping
                // one once the footer is added).
                WmsPackingBillDto item = (WmsPackingBillDto) adapterView.getAdapter().getItem(i);
                Intent intent = new Intent(PackingBillListActivity.this, PackingBillDetailActivity.class);
                intent.putExtra("billId", item.getBillId());
                startActivity(intent);
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a query; other actions return false and
                // keep their default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchEt.getText().toString();
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text switches to the pressed background and shows the clear icon;
                // switching back to the plain look happens in the clear branch of onClick.
                if (!TextUtils.isEmpty(editable.toString())) {
                    searchEt.setBackgroundResource(R.drawable.bg_search_press);
                    searchClearImg.setVisibility(View.VISIBLE);
                    searchImg.setImageResource(R.mipmap.icon_search);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picking_bill);
        backImg = findViewById(com.dalmetor.lib.R.id.img_return);
        titleTv = findViewById(R.id.naviBar_title);
        searchEt = findViewById(R.id.pickingBillList_searchEt);
        searchClearImg = findViewById(R.id.pickingBillList_search_clear);
        searchImg = findViewById(R.id.pickingBillList_search_img);
        billStateTv = findViewById(R.id.pickingBillList_billState);
        swipeRefreshLayout = findViewById(R.id.pickingBillList_swipeRefreshLayout);
        listView = findViewById(R.id.pickingBillList_listView);
        // Inflated with no parent, so it stays detached until onScroll adds it to the list.
        footerView = getLayoutInflater().inflate(R.layout.footer, null);
        footerMsgTv = (TextView) footerView.findViewById(R.id.listViewFooter_msg);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.listViewFooter_progressBar);
        // Its clicks reach onClick, where the listViewFooter_layout case detaches it again.
        footerView.setOnClickListener(this);
        localStorage = new LocalStorage(this);
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page 1 is fetched again every time the screen comes to the foreground, including when
        // returning from the detail screen.
        pageIndex = 1;
        requestDone = false;
        loadBills(true);
    }

    public void loadBills(boolean showLoading) {
        // Page size is fixed at 20. The request code is pageIndex - 1, which onSuccess3 checks
        // against the page now expected.
        BillJsApi.queryBillPageByRole(this, localStorage, keyword, billState, pageIndex, 20, showLoading, this, pageIndex - 1);
    }

    @Override
    public String getPageName() {
        return "装箱单";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.dalmetor.lib.R.id.img_return:
                this.finish();
                break;
            case R.id.pickingBillList_search_clear:
                // Clearing restores the plain search look, empties the keyword and reloads page 1
                // with no text filter.
                searchEt.setBackgroundResource(R.drawable.bg_search);
                searchEt.setText("");
                searchClearImg.setVisibility(View.GONE);
                searchImg.setImageResource(R.mipmap.icon_search_white);
                keyword = "";
                onRefresh();
                break;
            case R.id.pickingBillList_billState:
                // The popup is shifted 50dp left and 10dp down from the state label, converted to
                // pixels for the screen density.
                billStatePopup.showAsDropDown(billStateTv, DensityUtils.dip2px(PackingBillListActivity.this, -50.0F), DensityUtils.dip2px(PackingBillListActivity.this, 10.0F), Gravity.LEFT);
                break;
            case R.id.listViewFooter_layout:
                // Once detached, the footer is added again on the next page load, because onScroll
                // re-adds it whenever the footer count is below 1.
                listView.removeFooterView(footerView);
                break;
        }
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        // A response for a page other than the one now expected, such as a next page that returns
        // after a refresh, is dropped.
        if (what != pageIndex - 1) {
            return;
        }
        switch (0) {
            case 0:
                // The body is parsed through a TypeToken so that Gson keeps the nested generic
                // type ResultDto of PaginationResult of WmsPackingBillDto.
                ResultDto<PaginationResult<WmsPackingBillDto>> resultDto = JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<PaginationResult<WmsPackingBillDto>>>() {
                }.getType());
                // Page 1 stops the swipe spinner and swaps in a fresh list and adapter; any later
                // page adds its rows to billList and notifies the current adapter.
                if (pageIndex == 1) {
                    swipeRefreshLayout.setRefreshing(false);
                    billList = resultDto.getResultObject().getResults();
                    adapter = new PackingBillAdapter(this, billList);
                    listView.setAdapter(adapter);
                } else {
                    billList.addAll(resultDto.getResultObject().getResults());
                    adapter.notifyDataSetChanged();
                }
                // Set even when pagination is null, in which case hasMore and the footer text keep
                // their previous values.
                requestDone = true;
                if (resultDto.getResultObject().getPagination() != null) {
                    // With totalPage 3, pageIndex 3 gives hasMore false and the end-of-list text
                    // with no spinner, while pageIndex 2 gives hasMore true and the loading text
                    // with the spinner shown.
                    if (resultDto.getResultObject().getPagination().getTotalPage() <= pageIndex) {
                        hasMore = false;
                        footerMsgTv.setText("已经到最底部啦~");
                        footerProgressBar.setVisibility(View.GONE);
                    } else {
                        hasMore = true;
                        footerMsgTv.setText("数据正在加载......");
                        footerProgressBar.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Shared entry point for the swipe gesture, a state change, a search and clearing the
        // search. It always restarts at page 1 and blocks next-page loads until page 1 returns.
        pageIndex = 1;
        requestDone = false;
        loadBills(true);
    }

    /**
     * 监听滚动事件
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * 滚到底部加载更多
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the footer once it is attached. With 20 rows and no footer, the
        // load fires when position 19 is the last visible one (19 + 1 == 20). With 40 rows plus
        // the footer, it fires when the footer at position 40 comes into view.
        if (listView.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount > 0 && hasMore && requestDone) {
            //正在拉取第N页
            requestDone = false;
            //加上底部的loadMoreView项
            if (listView.getFooterViewsCount() < 1) {
                listView.addFooterView(footerView);
            }
            // Incremented before the request so that onSuccess3 sees pageIndex > 1 and appends
            // instead of replacing.
            ++pageIndex;
            // 获取更多
            loadBills(false);
        }
    }
}
