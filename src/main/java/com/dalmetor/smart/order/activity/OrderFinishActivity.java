/*
 * Shows a paged, searchable, pull-to-refresh list of completed orders and sends taps on its rows
 * to web detail pages, a memo page or printing. initViews wires the views and listeners, then
 * starts the order query and the role-menu query (request code 2); their responses are handled by
 * request code in onSuccess3. Paging state is shared by onScroll, onScrollStateChanged and
 * onSuccess3: pageNum, totalPages and hasMore decide when another page is requested, and
 * isRefreshing with isFirstPage decide whether a response creates the adapter, replaces its rows
 * or appends to them. selectedOrderId keeps the last tapped order so that onSearchResult can
 * update the matching row.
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
import com.dalmetor.net.ApiRequests;
import com.dalmetor.util.CloudPrintController;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.comm.base.EditSearchBaseActivity;
import com.dalmetor.comm.entity.EntMenuFunctionDto;
import com.dalmetor.comm.view.IconCenterEditTextView;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.order.adapter.CompletedOrderAdapter;
import com.dalmetor.order.ui.OrderClaimPopup;
import com.dalmetor.order.ui.OrderListConverter;
import com.dalmetor.order.ui.OrderListRequest;
import com.dalmetor.order.ui.OrderRemarkUpdater;
import com.dalmetor.smart.order.entity.Order;
import com.dalmetor.smart.order.entity.OrderBottom;
import com.dalmetor.smart.order.entity.OrderContent;
import com.dalmetor.smart.order.entity.OrderItemInfo;
import com.dalmetor.smart.order.entity.OrderResult;
import com.dalmetor.smart.order.entity.OrderState;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

/**
 * 完成订单
 *
 * @name OrderFinishActivity
 */
public class OrderFinishActivity extends EditSearchBaseActivity implements IconCenterEditTextView.OnSearchClickListener,
        SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, View.OnClickListener,
        OrderClaimPopup.OnClaimSelectedListener, EditSearchBaseActivity.SearchResultListener {
    /**
     * True means the next list response replaces the rows. A scroll-triggered page load sets it
     * false so that page is appended, and onSuccess3 sets it back to true after appending.
     */
    private boolean isRefreshing = true;
    ListView orderListView;
    LinearLayout haveOrderLayout;
    View noOrderLayout;
    SwipeRefreshLayout refreshLayout;
    TextView titleView;
    ImageView selectImage;
    /**
     * One-based page index sent with every query. reloadOrders resets it to 1, and only scroll
     * loading increments it, and only while it is below totalPages.
     */
    private int pageNum = 1;
    /**
     * True until a list response has created the adapter. onSelected sets it true again, so the
     * response after a filter change builds a new adapter instead of reusing the old one.
     */
    private boolean isFirstPage;
    private CompletedOrderAdapter orderAdapter;
    /**
     * Filter id chosen in the claim popup. It stays null until the user picks one and is passed
     * unchanged to every query.
     */
    private String selectedId;
    /**
     * Total page count from the latest pagination block. A value of 0 switches the screen to the
     * empty view.
     */
    private int totalPages;
    /**
     * Recomputed on every scroll event and read when scrolling stops.
     */
    private boolean isNearBottom;
    /**
     * Set true by each list response and false when a further page is requested, so at most one
     * extra page request is pending at a time.
     */
    private boolean hasMore;
    private int queryStatus = 1;
    /**
     * Order id of the last tapped content row or memo row. onSearchResult uses it to find the row
     * to update.
     */
    private String selectedOrderId;
    /**
     * Read from the "ORDER_TYPE" intent extra (default 0), sent with each query and appended to
     * the content-row detail URL.
     */
    private int orderType;
    /**
     * Result of the menu query. It can arrive before or after the adapter exists, so it is handed
     * to the adapter both when the adapter is created and when this result comes in.
     */
    private List<EntMenuFunctionDto> menuFunctions;
    IconCenterEditTextView searchView;

    /**
     * Request code 2 routes the response to the menu branch of onSuccess3.
     */
    private void loadMenuFunctions() {
        ApiRequests.queryRoleMenu(this, "10311", 2, this);
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The adapter gets this activity as its click listener. Content, detail and print views
        // are expected to carry their list position as the tag, and memo views carry the order id
        // string.
        switch (v.getId()) {
            case R.id.img_select:
            case R.id.title:
                showFilter();
                break;
            case R.id.order_content_layout:
                // The position indexes the adapter's mixed list of row types, so the entry there
                // must be an OrderContent for the cast to succeed.
                int position = (Integer) v.getTag();
                LocalStorage localStorage = new LocalStorage(OrderFinishActivity.this);
                OrderContent orderContent = (OrderContent) orderAdapter.getOrders().get(position);
                Intent intent = new Intent();
                intent.setClass(OrderFinishActivity.this,
                        NormalActivity.class);
                selectedOrderId = orderContent.getOrderId();
                // The order id is saved under "orderId" in LocalStorage before the page opens,
                // because the detail URL itself carries only orderType.
                localStorage.setItem("orderId", selectedOrderId);
                String source = orderContent.getSource();
                // Sources "1" and "3" open the store detail page and every other value, null
                // included, opens the wechat page. For example, source "3" with orderType 0 gives
                // webBaseUrl + "order-store/order-store-detail.html?orderType=0".
                if ("1".equals(source) || "3".equals(source)) {
                    intent.putExtra("url", AppConfig
                            .webBaseUrl
                            + "order-store/order-store-detail" + ".html?orderType=" + orderType);
                } else {
                    intent.putExtra("url", AppConfig.webBaseUrl
                            + "wechat-order-center/wechat-order-detail"
                            + ".html?orderType=" + orderType);
                }
                startActivity(intent);
                break;
            case R.id.order_detail:
                Object tag = v.getTag();
                // A tag that is not an Integer is ignored, so the tap does nothing.
                if (tag instanceof Integer) {
                    LocalStorage detailStorage = new LocalStorage(OrderFinishActivity.this);
                    int bottomPosition = ((Integer) tag).intValue();
                    OrderBottom orderBottom = (OrderBottom) orderAdapter.getOrders().get
                            (bottomPosition);
                    String orderId = orderBottom.getOrderId();
                    String orderSource = orderBottom.getOrderSource();
                    Intent detailIntent = new Intent();
                    detailIntent.setClass(OrderFinishActivity.this,
                            NormalActivity.class);
                    detailStorage.setItem("orderId", orderId);
                    // orderSource is parsed as an int, so only 1 picks the store page and source 3
                    // goes to the wechat page here. A null or non-numeric value makes parseInt
                    // throw. Unlike content rows, this URL carries no orderType.
                    if (Integer.parseInt(orderSource) == 1) {
                        detailIntent.putExtra("url", AppConfig.webBaseUrl
                                + "order-store/order-store-detail" + ".html");
                    } else {
                        detailIntent.putExtra("url", AppConfig.webBaseUrl
                                + "wechat-order-center/wechat-order-detail"
                                + ".html");
                    }
                    startActivity(detailIntent);
                }
                break;
            case R.id.order_memo_info_layout:
                // Memo views carry the order id itself rather than a position, and it is passed to
                // the page as the orderId query parameter.
                selectedOrderId = (String) v.getTag();
                Intent memoIntent = new Intent();
                memoIntent.setClass(OrderFinishActivity.this,
                        NormalActivity.class);
                memoIntent.putExtra("url", AppConfig.webBaseUrl +
                        "note-page/order-memo-record" + ".html?orderId=" + selectedOrderId);
                startActivity(memoIntent);
                break;
            case R.id.order_print: {
                Object printTag = v.getTag();
                if (printTag instanceof Integer) {
                    LocalStorage printStorage = new LocalStorage(OrderFinishActivity.this);
                    int printPosition = ((Integer) printTag).intValue();
                    String sourceOrderId = ((OrderBottom) orderAdapter.getOrders()
                            .get(printPosition)).getSourceOrderId();
                    // PRINT_MODEL defaults to 1. Mode 1 sends the print through the API with
                    // request code 1, which shows the toast in onSuccess3. Mode 2 uses
                    // CloudPrintController. Any other value prints nothing.
                    int model = (Integer) PreferenceUtils.get(this, "PRINT_MODEL", 1);
                    if (model == 1) {
                        com.dalmetor.api.request.ApiRequests.printOrder(this,
                                printStorage, this, sourceOrderId, 1);
                    } else if (model == 2) {
                        CloudPrintController printController = new CloudPrintController();
                        printController.start(this, sourceOrderId, 1);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onSearchResult(String result, int requestCode) {
        // Code 0 carries a remark result. OrderRemarkUpdater applies it to the row of
        // selectedOrderId, and the adapter must already exist.
        if (requestCode == 0) {
            List<Order> orders = orderAdapter.getOrders();
            OrderRemarkUpdater.updateRemarkFlag(orders, selectedOrderId, result);
            orderAdapter.setOrders(orders);
            orderAdapter.notifyDataSetChanged();
        } else if (requestCode == 1) {
            // Code 1 carries an OrderState as JSON. If it does not parse, the method returns and
            // the list is left as it is.
            OrderState state = JsonUtil.getInstance()
                    .parseObject(result, OrderState.class);
            if (state == null) {
                return;
            }
            List<Order> orders = orderAdapter.getOrders();
            // Only OrderContent rows whose id equals selectedOrderId are considered, and of those
            // only the one whose brandSkuId matches state.skuId. A row with an empty brandSkuId is
            // skipped.
            for (Order order : orders) {
                if (order instanceof OrderContent) {
                    OrderContent orderContent = (OrderContent) order;
                    if (orderContent.getOrderId().equals(selectedOrderId)) {
                        String refundStatus = orderContent.getRefundStatus();
                        String brandSkuId = orderContent.getBrandSkuId();
                        String id = state.skuId;
                        String status = state.refundStatusDesc;
                        if (StringUtils.isEmpty(brandSkuId) || !brandSkuId.equals(id)) {
                            continue;
                        }
                        if ("".equals(status)) {
                            orderContent.setRefundStatus("1");
                        } else if ("".equals(status)) {
                            if ("8".equals(refundStatus)) {
                                orderContent.setRefundStatus("4");
                            } else if ("12".equals(refundStatus)) {
                                orderContent.setRefundStatus("13");
                            }
                        } else if ("".equals(status)) {
                            orderContent.setRefundStatus("8");
                        } else if ("".equals(status)) {
                            orderContent.setRefundStatus("12");
                        } else if ("".equals(status)) {
                            orderContent.setRefundStatus("20");
                            orderContent.setRefundedNum(
                                    state.refundedNum);
                        }
                    }
                }
            }
            // The same list object, now edited in place, is set back so the adapter redraws it.
            orderAdapter.setOrders(orders);
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets to page 1 and marks the load as a refresh so the response replaces the existing rows.
     * Pull-to-refresh, search and filter selection all use it.
     */
    private void reloadOrders() {
        pageNum = 1;
        isRefreshing = true;
        loadOrders();
    }

    @Override
    public void onSelected(String id, String title) {
        // Callback from the claim popup. Setting isFirstPage makes the next response build a fresh
        // adapter.
        selectedId = id;
        titleView.setText(title);
        isFirstPage = true;
        reloadOrders();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The popup is one shared instance, so it is reset when this screen is destroyed.
        if (OrderClaimPopup.getInstance() != null) {
            OrderClaimPopup.getInstance().reset();
        }
        super.onDestroy();
    }

    public void initViews() {
        searchView = (IconCenterEditTextView) findViewById(R.id.searchView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        orderListView = (ListView) findViewById(R.id.outListView);
        selectImage = (ImageView) findViewById(R.id.img_select);
        titleView = (TextView) findViewById(R.id.title);
        haveOrderLayout = (LinearLayout) findViewById(R.id.order_have_view);
        noOrderLayout = findViewById(R.id.noOrder_layout);
        titleView.setText("");
        searchView.setOnSearchClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        orderListView.setOnScrollListener(this);
        selectImage.setOnClickListener(this);
        titleView.setOnClickListener(this);
        // Must be true before the first load so that the first response creates the adapter.
        isFirstPage = true;
        // orderType is read before loadOrders because the query sends it. The menu query then runs
        // alongside it, and either response may come back first.
        orderType = getIntent().getIntExtra("ORDER_TYPE", 0);
        loadOrders();
        loadMenuFunctions();
        setSearchResultListener(this);
    }

    private void showFilter() {
        OrderClaimPopup orderClaimPopup = OrderClaimPopup.getInstance();
        // The popup is anchored to the title view, and this activity is set as its listener so a
        // choice arrives in onSelected.
        orderClaimPopup.show(this, titleView, "3");
        orderClaimPopup.setListener(this);
    }

    private List<Order> toOrderList(List<OrderItemInfo> orderItemInfos) {
        return OrderListConverter.convert(orderItemInfos);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int
            visibleItemCount, int totalItemCount) {
        // Near bottom means within five rows of the end. For example, first 20, visible 8 and
        // total 33 gives 33 >= 33, which is true; with a total of 34 it is false.
        isNearBottom = ((firstVisibleItem + visibleItemCount + 5) >= totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads only after scrolling stops. For example, with pageNum 2 and totalPages 3 it
        // requests page 3; at page 3 nothing more is requested, but isRefreshing stays false until
        // the next reloadOrders.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (isNearBottom && hasMore) {
                isRefreshing = false;
                if (pageNum < totalPages) {
                    hasMore = false;
                    pageNum++;
                    loadOrders();
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is turned off at the start of onSuccess3.
        refreshLayout.setRefreshing(true);
        reloadOrders();
    }

    @Override
    public void onSuccess3(int requestCode, Response response) {
        // The spinner is stopped for every request code, including print and menu responses.
        refreshLayout.setRefreshing(false);
        super.onSuccess3(
                requestCode, response);
        switch (requestCode) {
            case 0:
                // Re-enables scroll loading even when the response turns out to be empty.
                hasMore = true;
                ResultDto<OrderResult> orderListDto = JsonUtil
                        .getInstance().fromJson(
                                response.get().toString(), new com.google.gson.reflect.TypeToken<ResultDto<OrderResult>>() {
                        }.getType());
                // A missing result object, pagination or result list shows the empty view and
                // returns, leaving the adapter and totalPages unchanged.
                if (orderListDto.getResultObject() == null
                        || orderListDto.getResultObject().getPagination() == null
                        || orderListDto.getResultObject().getResults() == null) {
                    haveOrderLayout.setVisibility(View.GONE);
                    noOrderLayout.setVisibility(View.VISIBLE);
                    return;
                }
                totalPages = orderListDto.getResultObject().getPagination().getTotalPage();
                List<OrderItemInfo> results = orderListDto.getResultObject().getResults();
                List<Order> orders = toOrderList(results);
                if (isRefreshing) {
                    if (isFirstPage) {
                        // The adapter is built once per first page and gets menuFunctions if the
                        // menu response has already arrived.
                        orderAdapter = new CompletedOrderAdapter(orders, this);
                        orderAdapter.setOnClickListener(this);
                        orderAdapter.setMenuFunctions(menuFunctions);
                        orderListView.setAdapter(orderAdapter);
                        isFirstPage = false;
                    } else {
                        // A refresh after the adapter exists clears the rows and refills them,
                        // keeping the same adapter.
                        orderAdapter.clearOrders();
                        orderAdapter.appendOrders(orders);
                        orderAdapter.notifyDataSetChanged();
                    }
                } else {
                    // This is a scroll-loaded page. After appending, isRefreshing goes back to
                    // true so later responses replace rows by default.
                    orderAdapter.appendOrders(orders);
                    orderAdapter.notifyDataSetChanged();
                    isRefreshing = true;
                }
                // Visibility follows totalPages alone, so a page count above 0 shows the list even
                // if the results are empty.
                if (totalPages == 0) {
                    haveOrderLayout.setVisibility(View.GONE);
                    noOrderLayout.setVisibility(View.VISIBLE);
                } else {
                    haveOrderLayout.setVisibility(View.VISIBLE);
                    noOrderLayout.setVisibility(View.GONE);
                }
                break;
            case 1:
                ToastUtils2.showCenterToast(this, "打印指令已发送!!!");
                break;
            case 2: {
                ResultDto<List<EntMenuFunctionDto>> resultDto = JsonUtil
                        .getInstance().fromJson(response.get().toString(),
                                new com.google.gson.reflect.TypeToken<ResultDto<List<EntMenuFunctionDto>>>() {
                                }.getType());
                // The result may be null. It is pushed to the adapter only if one exists;
                // otherwise it is applied when the adapter is created.
                menuFunctions = resultDto.getResultObject();
                if (orderAdapter != null) {
                    orderAdapter.setMenuFunctions(menuFunctions);
                }
                break;
            }
        }
    }

    @Override
    public void onSearchClick(View view) {
        reloadOrders();
    }

    @Override
    public void onResponseCode(int requestCode, Response response) {
        super.onResponseCode
                (requestCode, response);
    }

    private void loadOrders() {
        // The search text is trimmed and sent with queryStatus, orderType, pageNum, selectedId and
        // "3". The list response is parsed in onSuccess3 case 0.
        String query = searchView.getText().toString().trim();
        OrderListRequest.queryOrders(this, query, queryStatus, orderType,
                pageNum, selectedId, "3", this);
    }
}
