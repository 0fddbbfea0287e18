/*
 * Shows a paged, searchable list of orders waiting to be claimed, lets staff claim one, and counts
 * down the remaining claim time on visible rows once a second. Queries go through
 * OrderListRequest, and list answers are handled in case 0 of onSuccess3; a claim answer is
 * handled in case 1, which reloads from page one. The scroll listener and onSuccess3 share the
 * paging state (pageNo, totalPages, isRefresh, canLoadMore): the listener asks for the next page,
 * and onSuccess3 either replaces the rows or appends them. The shared TimeCount counter is reset
 * on each reload and raised on each tick, and its elapsed time is added back into later pages, so
 * one counter serves every row. A filter choice, a search and pull-to-refresh all restart from
 * page one.
 */
package com.dalmetor.smart.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.dalmetor.comm.entity.TimeCount;
import com.dalmetor.comm.view.IconCenterEditTextView;
import com.dalmetor.comm.view.LoadingDialog;
import com.dalmetor.util.ApiUrls;
import com.dalmetor.util.TimeUtils;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.GetRequest;
import com.dalmetor.lib.core.callback.RequestFactory;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.order.adapter.OrderAdapter;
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
import java.util.Timer;
import java.util.TimerTask;

public class OrderClaimActivity extends EditSearchBaseActivity implements View.OnClickListener, IconCenterEditTextView.OnSearchClickListener, SwipeRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener, OrderClaimPopup.OnClaimSelectedListener, EditSearchBaseActivity.SearchResultListener {

    IconCenterEditTextView searchView;
    SwipeRefreshLayout swipeRefresh;

    /**
     * True when the next list answer should replace the rows; the scroll listener sets it false
     * before asking for a further page, and onSuccess3 sets it back to true after appending.
     */
    private boolean isRefresh = true;
    /**
     * Page number sent with the next query; reset to 1 on every reload and raised by one for each
     * load-more.
     */
    private int pageNo = 1;
    private int pageSize = 1;
    /**
     * Page count from the latest list answer; load-more stops once pageNo reaches it, and 0 shows
     * the empty layout.
     */
    private int totalPages;
    private OrderAdapter orderAdapter;
    ListView orderListView;
    /**
     * Read once from the ORDER_TYPE extra, 0 if absent, and sent with every query and content-row
     * detail link.
     */
    private int orderType;
    ImageView selectImage;
    TextView titleView;
    LinearLayout orderHaveView;
    View noOrderLayout;
    /**
     * Created once by startCountdown and reused across reloads; it is cancelled and cleared when a
     * result has no pages and on destroy, so the next reload with results makes a new one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Id chosen in the filter popup; null until a choice is made, then sent with every query.
     */
    private String filterId;
    /**
     * Order whose memo or claim button was last tapped; onSearchResult uses it to pick the row
     * whose remark flag is updated.
     */
    private String selectedOrderId;
    /**
     * When true, the next reload builds a fresh OrderAdapter instead of clearing and refilling the
     * current one; it is set at start-up and after each filter choice.
     */
    private boolean rebuildAdapter;


    private void bindListeners() {
        searchView.setOnSearchClickListener(this);
        swipeRefresh.setOnRefreshListener(this);
        orderListView.setOnScrollListener(this);
        selectImage.setOnClickListener(this);
        titleView.setOnClickListener(this);
    }

    //刷新列表
    private void refreshList() {
        // Setting isRefresh before the request makes the answer replace the list and restart the
        // countdown rather than append.
        isRefresh = true;
        pageNo = 1;
        requestOrders();
    }

    //显示提示弹窗，一秒后自动关闭
    private void showTempDialog() {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        // The java.util.Timer runs its task once after 1000 ms, and cancelling it inside the task
        // ends the timer's thread after the dialog is dismissed.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                dialog.dismiss();
                timer.cancel();
            }
        }, 1000);
    }

    //显示筛选弹窗
    private void showStoreSelector() {
        OrderClaimPopup popup = OrderClaimPopup.getInstance();
        // The same "10" is also sent with every list query in requestOrders.
        popup.show(this, titleView, "10");
        popup.setListener(this);
    }

    //订单转换
    private List<Order> toOrders(List<OrderItemInfo> orderInfo) {
        return OrderListConverter.convert(orderInfo);
    }

    //接单请求
    private void claimOrder(String orderId) {
        // Brand, storage, staff and app key are read from LocalStorage; the first three go out
        // with the order id, and the app key is passed to execute.
        LocalStorage localStorage = new LocalStorage(this);
        String brandId = localStorage.getItem("brandId");
        String storageId = localStorage.getItem("storageId");
        String staffId = localStorage.getItem("staffId");
        String appKey = localStorage.getItem("appkey");
        // The request is tagged 1, so its success lands in case 1 of onSuccess3, which shows the
        // brief dialog and reloads from page one.
        GetRequest request = RequestFactory.newGetRequest(this, ApiUrls.claimOrderPath, 1);
        request.addParam("brandId",brandId);
        request.addParam("storageId",storageId);
        request.addParam("staffId",staffId);
        request.addParam("orderId",orderId);
        request.setShowLoading(true);
        request.setCancelable(false);
        request.execute(this, appKey);
    }

    // 每秒刷新可见订单的剩余接单时间
    private void startCountdown() {
        // The tick count is cleared on every call, including reloads where the timer already runs,
        // so remaining times are measured from the latest answer.
        TimeCount.getInstance().setCount(0);
        if (countDownTimer == null) {
            // The duration given is the current wall-clock time in milliseconds, so the timer
            // keeps ticking once a second for far longer than the screen lives; onFinish does
            // nothing.
            countDownTimer = new CountDownTimer(System.currentTimeMillis(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // count is the number of seconds since the last reload; each tick raises it by
                    // one before the rows are redrawn.
                    int count = TimeCount.getInstance().getCount() + 1;
                    TimeCount.getInstance().setCount(count);

                    int firstPos = orderListView.getFirstVisiblePosition();
                    int lastPos = orderListView.getLastVisiblePosition();

                    // Child views are indexed from 0 at the first visible row, so child i shows
                    // adapter item firstPos + i; only visible rows are touched each tick.
                    for (int i = 0; i <= lastPos - firstPos; i++) {
                        View view = orderListView.getChildAt(i);
                        TextView textView = (TextView) view.findViewById(R.id.order_time);
                        TextView claim = (TextView) view.findViewById(R.id.order_claim);
                        Object obj = orderAdapter.getOrders().get(firstPos + i);
                        // Only OrderBottom rows carry a claim deadline; other row kinds are left
                        // as drawn.
                        if (obj instanceof OrderBottom) {
                            OrderBottom order = (OrderBottom) obj;
                            String acceptLastTime = order.getAcceptLastTime();
                            LocalStorage db = new LocalStorage(OrderClaimActivity.this);
                            String storageId = db.getItem("storageId");
                            String executeGuideShopId = order.getExecuteGuideShopId();
                            ImageView imgTime = (ImageView) view.findViewById(R.id.img_time);
                            // This is the order's own type string, separate from the activity's
                            // orderType field.
                            String orderType = order.getOrderType();
                            // Orders with a refund applied or refused hide the clock icon and
                            // blank the time text, leaving the claim button as it was.
                            if (!order.getHasRefundAppliedOrRefused()) {
                                // The countdown shows only when the stored storageId equals the
                                // order's executeGuideShopId and the order type is "2"; any other
                                // order hides it and keeps claim enabled.
                                if(storageId.equals(executeGuideShopId) && "2".equals(orderType)) {
                                    textView.setVisibility(View.VISIBLE);
                                    imgTime.setVisibility(View.VISIBLE);
                                    // An empty or "0" deadline leaves the text and button as the
                                    // adapter drew them.
                                    if (!StringUtils.isEmpty(acceptLastTime) && !"0".equals(acceptLastTime)) {
                                        long time = 0;
                                        // Unparsable text keeps time at 0, which falls into the
                                        // branch that disables claim.
                                        try {
                                            time = Long.parseLong(acceptLastTime);
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                        // Remaining time is the deadline minus the ticked seconds
                                        // in ms: 90000 after 30 ticks leaves 60000, which is shown
                                        // with claim enabled; after 90 ticks it reaches 0 and
                                        // claim is disabled.
                                        if (time - TimeCount.getInstance().getCount() * 1000 > 0) {
                                            textView.setText(TimeUtils.formatDuration(time - TimeCount.getInstance().getCount() * 1000));
                                            claim.setEnabled(true);
                                        } else {
                                            claim.setEnabled(false);
                                        }
                                    }
                                }else{
                                    textView.setVisibility(View.GONE);
                                    imgTime.setVisibility(View.GONE);
                                    claim.setEnabled(true);
                                }
                            } else {
                                imgTime.setVisibility(View.GONE);
                                textView.setVisibility(View.VISIBLE);
                                textView.setText("");
                            }
                        }
                    }
                }

                @Override
                public void onFinish() {

                }
            };
            countDownTimer.start();
        }
    }

    //请求订单列表
    private void requestOrders() {
        // Sends the trimmed search text, paging, order type, filter id and the fixed "10"; the
        // answer is handled in case 0 of onSuccess3.
        OrderListRequest.queryOrders(this, searchView.getText().toString().trim(),
                pageSize, orderType, pageNo, filterId, "10", this);
    }


    @Override
    public void onSelected(String id, String name) {
        // Choosing a filter renames the title and forces a new adapter on the reload that follows.
        filterId = id;
        titleView.setText(name);
        rebuildAdapter = true;
        //重置列表
        refreshList();
    }

    /**
     * Views must be found before bindListeners and requestOrders, which use them, and the shared
     * count is cleared before the first load.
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
        TimeCount.getInstance().setCount(0);
        bindListeners();
        rebuildAdapter = true;
        orderType = getIntent().getIntExtra("ORDER_TYPE", 0);
        requestOrders();
        setSearchResultListener(this);
    }

    @Override
    public void onResponseCode(int what, Response response) {
        super.onResponseCode(what, response);
    }

    @Override
    public void onSuccess3(int what, Response response) {
        // The refresh spinner is stopped first, so it also stops when the answer turns out empty.
        swipeRefresh.setRefreshing(false);
        super.onSuccess3(what, response);
        switch (what) {
            case 0:
                // Every list answer, usable or not, allows the next load-more.
                canLoadMore = true;
                ResultDto<OrderResult> resultDto = JsonUtil.getInstance().fromJson(response.get().toString(),
                        new TypeToken<ResultDto<OrderResult>>() {
                        }.getType());
                // A missing result, pagination or list shows the empty layout and returns without
                // changing the paging state or the adapter.
                if (resultDto.getResultObject() == null || resultDto.getResultObject().getPagination() == null
                        || resultDto.getResultObject().getResults() == null) {
                    orderHaveView.setVisibility(View.GONE);
                    noOrderLayout.setVisibility(View.VISIBLE);
                    return;
                }
                totalPages = resultDto.getResultObject().getPagination().getTotalPage();
                List<Order> refreshOrders = toOrders(resultDto.getResultObject().getResults());
                if (isRefresh) {
                    // Only a reload resets the count and starts the timer if needed; appended
                    // pages reuse the running count.
                    startCountdown();
                    if (rebuildAdapter) {
                        orderAdapter = new OrderAdapter(refreshOrders, this);
                        orderAdapter.setOnClickListener(this);
                        orderListView.setAdapter(orderAdapter);
                        rebuildAdapter = false;
                    } else {
                        // Reusing the adapter keeps the ListView attached and only swaps its rows.
                        orderAdapter.clearOrders();
                        orderAdapter.addOrders(refreshOrders);
                        orderAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A further page's remaining times are counted from its own answer, so the
                    // seconds ticked since the refresh are added back before the count takes them off.
                    for (Order order : refreshOrders) {
                        // Only OrderBottom rows carry a deadline; a page arriving after 20 ticks
                        // with 90000 is stored as 110000, so at tick 21 the row shows 89000.
                        String acceptLastTime = order instanceof OrderBottom ? ((OrderBottom) order).getAcceptLastTime() : null;
                        if (!StringUtils.isEmpty(acceptLastTime) && !"0".equals(acceptLastTime)) {
                            ((OrderBottom) order).setAcceptLastTime(String.valueOf(StringUtils.toLong(acceptLastTime) + TimeCount.getInstance().getCount() * 1000L));
                        }
                    }
                    orderAdapter.addOrders(refreshOrders);
                    orderAdapter.notifyDataSetChanged();
                    // Restored so the next answer replaces rows unless the scroll listener asks
                    // for another page first.
                    isRefresh = true;
                }
                // With no pages there is nothing to count down, so the timer is stopped and
                // dropped.
                if (totalPages == 0) {
                    orderHaveView.setVisibility(View.GONE);
                    noOrderLayout.setVisibility(View.VISIBLE);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                } else {
                    orderHaveView.setVisibility(View.VISIBLE);
                    noOrderLayout.setVisibility(View.GONE);
                }
                break;
            case 1:
                // Case 1 is the claim answer: after the dialog, the list is reloaded from page one
                // so it reflects the server after the claim.
                showTempDialog();
                refreshList();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent processIntent;
        switch (v.getId()) {
            case R.id.title:
            case R.id.img_select:
                showStoreSelector();
                break;

            // The claim button's tag is its row position in the adapter list; a tag that is not an
            // Integer is ignored.
            case R.id.order_claim:
                if (v.getTag() instanceof Integer) {
                    int position = (Integer) v.getTag();
                    OrderBottom order = (OrderBottom) orderAdapter.getOrders().get(position);
                    selectedOrderId = order.getOrderId();
                    claimOrder(selectedOrderId);
                }

                break;
            case R.id.order_memo_info_layout: {
                // The memo area's tag is the order id itself; keeping it in selectedOrderId lets a
                // returned remark update this row.
                selectedOrderId = (String) v.getTag();
                processIntent = new Intent();
                processIntent.setClass(this, NormalActivity.class);
                processIntent.putExtra("url", AppConfig.webBaseUrl + "note-page/order-memo-record.html?orderId=" + selectedOrderId);
                startActivity(processIntent);
                break;
            }

            case R.id.order_content_layout: {
                // The order id and a state of "10" are written to LocalStorage before the web page
                // opens; source "1" or "3" picks the store detail page and any other source picks
                // the other page, both carrying orderType.
                LocalStorage db = new LocalStorage(this);
                int position = (Integer) v.getTag();
                OrderContent item = (OrderContent) orderAdapter.getOrders().get(position);
                processIntent = new Intent();
                processIntent.setClass(this, NormalActivity.class);
                db.setItem("orderId", item.getOrderId());
                db.setItem("orderState", "10");
                if ("1".equals(item.getSource()) || "3".equals(item.getSource())) {
                    processIntent.putExtra("url", AppConfig.webBaseUrl + "order-store/order-store-detail.html?orderType=" + orderType);
                } else {
                    processIntent.putExtra("url", AppConfig.webBaseUrl + "wechat-order-center/wechat-order-detail.html?orderType=" + orderType);
                }
                startActivity(processIntent);
                break;
            }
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
        super.onDestroy();
        // Stopping the timer ends the per-second ticks that read the list views; the shared
        // counter and the popup singleton are then reset.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        TimeCount.getInstance().setCount(0);
        TimeCount.destory();
        if (OrderClaimPopup.getInstance() != null) {
            OrderClaimPopup.getInstance().reset();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        swipeRefresh.setRefreshing(true);
        //重置列表
        refreshList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private boolean nearBottom;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True within five rows of the end: first 10, visible 8, total 23 gives 10 + 8 + 5 = 23,
        // which counts as near.
        nearBottom = firstVisibleItem + visibleItemCount + 5 >= totalItemCount;
    }

    private boolean canLoadMore;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load-more fires only when scrolling stops near the bottom and the previous list answer
        // has arrived.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (nearBottom) {
                if (canLoadMore) {
                    isRefresh = false;
                    // Nothing is sent on the last page; otherwise canLoadMore is cleared so
                    // repeated idle events cannot ask for the same page twice.
                    if (pageNo < totalPages) {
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
        //刷新列表
        refreshList();
    }

    @Override
    public void onSearchResult(String value, int type) {
        // The remark value from the search-result callback is applied in place to the row of
        // selectedOrderId, and then the list redraws.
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
