/*
 * Shows a paged, searchable list of orders for closing and opens each order's web detail page when
 * a row is tapped. Queries go through OrderListRequest with the fixed "8", which the filter popup
 * also receives, and list answers are handled in case 0 of onSuccess3. The scroll listener and
 * onSuccess3 share the paging state: the listener requests the next page, and onSuccess3 replaces
 * the rows on a reload and appends them otherwise. Search, pull-to-refresh and a filter choice all
 * restart from page one, and a filter choice also builds a new adapter.
 */
package com.dalmetor.smart.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.comm.base.EditSearchBaseActivity;
import com.dalmetor.comm.view.IconCenterEditTextView;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.order.adapter.CloseOrderAdapter;
import com.dalmetor.order.ui.OrderClaimPopup;
import com.dalmetor.order.ui.OrderListConverter;
import com.dalmetor.order.ui.OrderListRequest;
import com.dalmetor.order.ui.OrderRemarkUpdater;
import com.dalmetor.smart.order.entity.Order;
import com.dalmetor.smart.order.entity.OrderBottom;
import com.dalmetor.smart.order.entity.OrderContent;
import com.dalmetor.smart.order.entity.OrderItemInfo;
import com.dalmetor.smart.order.entity.OrderResult;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

/**
 * 功能：关闭订单
 *
 */
public class OrderCloseActivity extends EditSearchBaseActivity implements IconCenterEditTextView.OnSearchClickListener, SwipeRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener, View.OnClickListener, OrderClaimPopup.OnClaimSelectedListener, EditSearchBaseActivity.SearchResultListener {

    IconCenterEditTextView searchView;
    SwipeRefreshLayout swipeRefresh;

    /**
     * Tells onSuccess3 to replace the rows; cleared by the scroll listener before a further page
     * and set again after appending.
     */
    private boolean isRefresh = true;
    private int pageNo = 1;
    private int pageSize = 1;
    /**
     * Page count from the last list answer; load-more stops at it, and 0 shows the empty layout.
     */
    private int totalPages;
    private CloseOrderAdapter orderAdapter;
    ListView orderListView;
    private int orderType;
    ImageView selectImage;
    TextView titleView;
    LinearLayout orderHaveView;
    View noOrderLayout;
    private String filterId;
    /**
     * Order last opened from a memo, detail or content row; onSearchResult updates that order's
     * remark flag.
     */
    private String selectedOrderId;
    /**
     * Created once in initViews and reused to save the order id before each detail page opens.
     */
    private LocalStorage storageStore;
    /**
     * When true, the next reload builds a new CloseOrderAdapter; otherwise the current one is
     * cleared and refilled.
     */
    private boolean rebuildAdapter;

    //重置列表
    private void resetPaging() {
        // pageNo and isRefresh must be set before the query, since the answer uses them to choose
        // between replacing and appending.
        pageNo = 1;
        isRefresh = true;
        requestOrders();
    }

    //显示筛选弹窗
    private void showStoreSelector() {
        OrderClaimPopup popup = OrderClaimPopup.getInstance();
        popup.show(this, titleView, "8");
        popup.setListener(this);
    }

    //订单转换
    private List<Order> toOrders(List<OrderItemInfo> orderInfo) {
        return OrderListConverter.convert(orderInfo);
    }

    //请求订单
    private void requestOrders() {
        // Each query carries the trimmed search text, page size, order type, page number, filter
        // id and the fixed "8".
        OrderListRequest.queryOrders(this,searchView.getText().toString().trim(),pageSize,orderType,pageNo,filterId,"8",this);
    }


    @Override
    public void onSelected(String id, String name) {
        filterId = id;
        titleView.setText(name);
        rebuildAdapter = true;
        //重置列表
        resetPaging();
    }

    /**
     * All views are found before listeners are bound and before the first query, which reads
     * searchView.
     */
    public void initViews() {
        searchView = (IconCenterEditTextView) findViewById(R.id.searchView);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        orderListView = (ListView) findViewById(R.id.outListView);
        selectImage = (ImageView) findViewById(R.id.img_select);
        titleView = (TextView) findViewById(R.id.title);
        orderHaveView = (LinearLayout) findViewById(R.id.order_have_view);
        noOrderLayout = findViewById(R.id.noOrder_layout);
        titleView.setText("");
        searchView.setOnSearchClickListener(this);
        swipeRefresh.setOnRefreshListener(this);
        orderListView.setOnScrollListener(this);
        selectImage.setOnClickListener(this);
        titleView.setOnClickListener(this);
        rebuildAdapter = true;
        storageStore=new LocalStorage(this);
        orderType = getIntent().getIntExtra("ORDER_TYPE", 0);
        requestOrders();
        setSearchResultListener(this);
    }

    @Override
    public void onResponseCode(int what,Response response){
        super.onResponseCode(what,response);
    }

    @Override
    public void onSuccess3(int what,Response response){
        // The spinner is stopped first, so it also ends on an empty answer.
        swipeRefresh.setRefreshing(false);
        super.onSuccess3(what,response);
        switch (what) {
            case 0:
                // Any list answer re-enables load-more.
                canLoadMore = true;
                ResultDto<OrderResult> resultDto = JsonUtil.getInstance().fromJson(response.get().toString(),
                        new TypeToken<ResultDto<OrderResult>>() {
                        }.getType());
                // A missing result, pagination or list shows the empty layout and leaves the
                // paging state and the adapter unchanged.
                if (resultDto.getResultObject() == null || resultDto.getResultObject().getPagination() == null
                        || resultDto.getResultObject().getResults() == null) {
                    orderHaveView.setVisibility(View.GONE);
                    noOrderLayout.setVisibility(View.VISIBLE);
                    return;
                }
                totalPages = resultDto.getResultObject().getPagination().getTotalPage();
                List<Order> refreshOrders = toOrders(resultDto.getResultObject().getResults());
                if (isRefresh) {
                    // A new adapter is built at start-up and after each filter choice; otherwise
                    // the rows are cleared and refilled in place.
                    if (rebuildAdapter) {
                        orderAdapter = new CloseOrderAdapter(refreshOrders, OrderCloseActivity.this);
                        orderAdapter.setOnClickListener(this);
                        orderListView.setAdapter(orderAdapter);
                        rebuildAdapter = false;
                    } else {
                        orderAdapter.clearOrders();
                        orderAdapter.appendOrders(refreshOrders);
                        orderAdapter.notifyDataSetChanged();
                    }
                } else {
                    orderAdapter.appendOrders(refreshOrders);
                    orderAdapter.notifyDataSetChanged();
                    // Restored so the next answer replaces rows unless another page is requested
                    // first.
                    isRefresh = true;
                }
                // No pages swaps to the empty layout; one or more pages show the list.
                if (totalPages == 0) {
                    orderHaveView.setVisibility(View.GONE);
                    noOrderLayout.setVisibility(View.VISIBLE);
                } else {
                    orderHaveView.setVisibility(View.VISIBLE);
                    noOrderLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent processIntent;
        switch (id) {
            case R.id.title:
            case R.id.img_select:
                showStoreSelector();
                break;

            case R.id.order_memo_info_layout: {
                // The memo area's tag is the order id itself.
                selectedOrderId = (String) v.getTag();
                processIntent = new Intent();
                processIntent.setClass(this, NormalActivity.class);
                processIntent.putExtra("url", AppConfig.webBaseUrl + "note-page/order-memo-record.html?orderId=" + selectedOrderId);
                startActivity(processIntent);
                break;
            }
            case R.id.order_detail:
                Object tag = v.getTag();
                // The detail button's tag is its row position; any other tag is ignored.
                if(tag instanceof Integer){
                    int position = (Integer) tag;
                    OrderBottom item = (OrderBottom) orderAdapter.getOrders().get(position);
                    selectedOrderId = item.getOrderId();
                    processIntent = new Intent();
                    processIntent.setClass(this, NormalActivity.class);
                    // The order id is saved before the page opens; orderSource "1" or "3" picks
                    // the store detail page and any other value picks the other page, neither
                    // carrying orderType.
                    storageStore.setItem("orderId", selectedOrderId);
                    String orderSource = item.getOrderSource();
                    if ("1".equals(orderSource) || "3".equals(orderSource)) {
                        processIntent.putExtra("url", AppConfig.webBaseUrl + "order-store/order-store-detail.html");
                    } else {
                        processIntent.putExtra("url", AppConfig.webBaseUrl + "wechat-order-center/wechat-order-detail.html");
                    }
                    startActivity(processIntent);
                }
                break;
            case R.id.order_content_layout:
                int position = (Integer) v.getTag();
                OrderContent item = (OrderContent) orderAdapter.getOrders().get(position);
                processIntent = new Intent();
                processIntent.setClass(this, NormalActivity.class);
                selectedOrderId = item.getOrderId();
                storageStore.setItem("orderId", selectedOrderId);
                // Here the row's source is parsed as a number; 1 or 3 picks the store detail page
                // with orderType, and any other value picks the other page.
                if (Integer.parseInt(item.getSource()) == 1 || Integer.parseInt(item.getSource()) == 3) {
                    processIntent.putExtra("url", AppConfig.webBaseUrl + "order-store/order-store-detail.html?orderType=" + orderType);
                } else {
                    processIntent.putExtra("url", AppConfig.webBaseUrl + "wechat-order-center/wechat-order-detail.html?orderType=" + orderType);
                }
                startActivity(processIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The shared popup singleton is reset before super.onDestroy runs.
        if (OrderClaimPopup.getInstance() != null) {
            OrderClaimPopup.getInstance().reset();
        }
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        swipeRefresh.setRefreshing(true);
        //重置列表
        resetPaging();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private boolean nearBottom;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True within five rows of the end: first 0, visible 6, total 11 gives 0 + 6 + 5 = 11,
        // which counts as near.
        nearBottom = firstVisibleItem + visibleItemCount + 5 >= totalItemCount;
    }

    private boolean canLoadMore;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // The next page is asked for only when scrolling settles near the bottom after the
            // last answer has arrived.
            if (nearBottom) {
                if (canLoadMore) {
                    isRefresh = false;
                    if (pageNo < totalPages) {
                        // canLoadMore is cleared so further idle events cannot request the same
                        // page again; on the last page nothing is sent.
                        pageNo++;
                        canLoadMore = false;
                        requestOrders();
                    }
                }
            }
        }
    }

    @Override
    public void onSearchClick(View view) {
        //重置列表
        resetPaging();
    }

    @Override
    public void onSearchResult(String value, int type) {
        // The returned remark is applied to the row of selectedOrderId, and the list is redrawn.
        List<Order> orders = orderAdapter.getOrders();
        OrderRemarkUpdater.updateRemarkFlag(orders,selectedOrderId,value);
        orderAdapter.setOrders(orders);
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public String getPageName() {
        return "";
    }
}
