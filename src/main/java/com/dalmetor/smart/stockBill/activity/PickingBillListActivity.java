/*
 * Shows a paged list of picking bills that can be filtered by keyword and bill state, and opens a
 * detail screen for a tapped bill. Each load calls BillJsApi.queryBillsByState with the current
 * keyword, billState and page. The result comes back through onSuccess3, where request id 0
 * replaces the list and id 1 appends a page. Swipe refresh, onResume, the search action, clearing
 * the search and choosing a state all reset page to 1 first. Reaching the bottom of the list
 * increments page, gated by the loaded and hasMore flags that onSuccess3 sets.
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
import com.dalmetor.util.DensityUtils;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.f.adapter.PickingBillAdapter;
import com.dalmetor.billing.js.BillJsApi;
import com.dalmetor.billing.js.BillStateDialog;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.entity.PaginationResult;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.stockBill.entity.WmsPickingBillAtom;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 拣货单列表
 */
public class PickingBillListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        SwipeRefreshLayout.OnRefreshListener {

    public ImageView returnBtn;
    public TextView titleView;
    private EditText searchEdit;
    private ImageView searchClearView;
    private ImageView searchIcon;
    private TextView billStateView;
    public SwipeRefreshLayout refreshLayout;
    public ListView listView;
    private View footerView;
    private TextView footerText;
    private ProgressBar footerProgress;

    /**
     * The list the adapter displays. A first-page response replaces this reference, so the adapter
     * is rebuilt then; later pages are appended to it in place.
     */
    private List<WmsPickingBillAtom> bills = new ArrayList<>();
    private PickingBillAdapter adapter;

    private LocalStorage storage;
    private BillStateDialog statePopup;

    /**
     * Set in onSuccess3 when a page arrives and cleared by onScroll just before it requests the
     * next page, so repeated scroll callbacks during one request do not fire more loads.
     */
    private boolean loaded;
    /**
     * Starts false, so no next page is requested until a response with pagination info has set it.
     */
    private boolean hasMore;
    /**
     * State filter sent with every query; starts at 1 and is replaced by the value chosen in the
     * state popup.
     */
    private int billState = 1;
    /**
     * 1-based page number sent with each query; compared with totalPage in onSuccess3.
     */
    private int page = 1;
    /**
     * Search text sent with each query. It is set only when the keyboard search action fires or
     * the clear button is pressed, not while typing.
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picking_bill);

        returnBtn = findViewById(com.dalmetor.lib.R.id.img_return);
        titleView = findViewById(R.id.naviBar_title);
        searchEdit = findViewById(R.id.pickingBillList_searchEt);
        searchClearView = findViewById(R.id.pickingBillList_search_clear);
        searchIcon = findViewById(R.id.pickingBillList_search_img);
        billStateView = findViewById(R.id.pickingBillList_billState);
        refreshLayout = findViewById(R.id.pickingBillList_swipeRefreshLayout);
        listView = findViewById(R.id.pickingBillList_listView);

        // Inflated once and reused. onScroll adds it to the list on the first load-more, and a
        // click on it removes it again through onClick.
        footerView = getLayoutInflater().inflate(R.layout.footer, null);
        footerText = footerView.findViewById(R.id.listViewFooter_msg);
        footerProgress = footerView.findViewById(R.id.listViewFooter_progressBar);
        footerView.setOnClickListener(this);

        storage = new LocalStorage(this);
        bindListeners();
        initBillState();
    }

    private void initBillState() {

        titleView.setText("拣货单");

        // Starts over the empty list; the first response swaps in a new adapter.
        adapter = new PickingBillAdapter(this, bills);
        listView.setAdapter(adapter);

        statePopup = new BillStateDialog(this);
        statePopup.setOutsideTouchable(true);
        statePopup.setBackgroundAlpha(0.5F);
        // A chosen state is stored, shown on the label, the popup is closed and the list reloads
        // from page 1.
        statePopup.setOnItemClickListener(new BillStateDialog.OnStateSelectListener() {
            @Override
            public void onStateSelected(int state, String name) {
                billState = state;
                billStateView.setText(name);
                statePopup.dismiss();
                onRefresh(); //刷新列表
            }
        });
    }

    private void bindListeners() {

        returnBtn.setOnClickListener(this);
        searchClearView.setOnClickListener(this);
        billStateView.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(this);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WmsPickingBillAtom item = (WmsPickingBillAtom) parent.getAdapter().getItem(position);

                Intent intent = new Intent(PickingBillListActivity.this, PickingBillDetailActivity.class);
                // The detail screen receives only the bill id, under the "billId" extra.
                intent.putExtra("billId", item.getBillId());
                startActivity(intent);
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action applies the typed text as the keyword; other actions
                // return false and are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchEdit.getText().toString();
                    onRefresh();
                    return true;
                }
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text switches to the active search look; emptying the field by
                // keyboard does not revert it, only the clear button does.
                if (!TextUtils.isEmpty(s.toString())) {
                    searchEdit.setBackgroundResource(R.drawable.bg_search_press);
                    searchClearView.setVisibility(View.VISIBLE);
                    searchIcon.setImageResource(R.mipmap.icon_search);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting page before loadBills(true) makes the response arrive as id 0, which replaces
        // the list instead of appending.
        page = 1;
        loadBills(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including the first show after onCreate, so the
        // list is reloaded from page 1 each time.
        page = 1;
        loadBills(true);
    }

    /**
     * 加载拣货单信息
     */
    public void loadBills(boolean isRefresh) {
        // Page size is 20; page 1 uses request id 0 and later pages id 1, both handled in onSuccess3.
        BillJsApi.queryBillsByState(this, storage, keyword, billState, page, 20, isRefresh, this, isRefresh ? 0 : 1);
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        // Id 1 is accepted only while page > 1. If a refresh resets page to 1 before an earlier
        // next-page response arrives, that stale page is ignored rather than appended to the fresh
        // list.
        if (what == 0 || (what == 1 && page > 1)) {
            // An anonymous TypeToken subclass keeps the nested generic type for Gson's parsing.
            Type type = new com.google.gson.reflect.TypeToken<ResultDto<PaginationResult<WmsPickingBillAtom>>>() {
            }.getType();
            ResultDto<PaginationResult<WmsPickingBillAtom>> result =
                    JsonUtil.getInstance().fromJson(response.get().toString(), type);

            if (what == 0) {
                // Stops the swipe spinner. A new adapter is needed because bills now points to a
                // new list that the old adapter does not hold.
                refreshLayout.setRefreshing(false);
                bills = result.getResultObject().getResults();
                adapter = new PickingBillAdapter(this, bills);
                listView.setAdapter(adapter);
            } else {
                // Appends to the same list the adapter holds, so notifying it is enough.
                bills.addAll(result.getResultObject().getResults());
                adapter.notifyDataSetChanged();
            }

            /**本页数据加载完成*/
            loaded = true;

            // Without pagination info, hasMore and the footer keep their earlier values. Example:
            // totalPage 3 with page 3 gives hasMore false and the end message; with page 2 it
            // stays true and shows the loading text.
            if (result.getResultObject().getPagination() != null) {
                if (result.getResultObject().getPagination().getTotalPage() <= page) {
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
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // totalItemCount includes the footer. The check is true once the last visible row is the
        // last row of the list.
        if (listView.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount > 0) {
            // Requests only when more pages exist and the previous page has arrived. loaded is
            // cleared first to block further requests until onSuccess3 sets it again.
            if (hasMore && loaded) {
                loaded = false;
                // Prevents adding the same footer twice across several page loads.
                if (listView.getFooterViewsCount() < 1) {
                    listView.addFooterView(footerView);
                }
                /**请求下一页*/
                page ++;
                // isRefresh false sends request id 1, which onSuccess3 appends.
                loadBills(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.dalmetor.lib.R.id.img_return: //后退
                finish();
                break;
            // The footer is added back by onScroll on the next page load.
            case R.id.listViewFooter_layout: //移除底部栏
                listView.removeFooterView(footerView);
                break;
            // Restores the idle search look, clears the keyword and reloads from page 1 without a
            // filter.
            case R.id.pickingBillList_search_clear: //取消搜索
                searchEdit.setBackgroundResource(R.drawable.bg_search);
                searchEdit.setText("");
                searchClearView.setVisibility(View.GONE);
                searchIcon.setImageResource(R.mipmap.icon_search_white);
                keyword = "";
                onRefresh(); //刷新列表
                break;
            case R.id.pickingBillList_billState: //单据状态
                // The popup drops below the state label, shifted 50 dp left and 10 dp down; both
                // offsets are converted to pixels.
                statePopup.showAsDropDown(billStateView, DensityUtils.dp2px(this, -50.0F), DensityUtils.dp2px(this, 10.0F), Gravity.LEFT);
                break;
        }
    }

    @Override
    public String getPageName() {
        return "拣货单";
    }
}
