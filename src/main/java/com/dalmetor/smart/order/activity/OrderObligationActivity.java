/*
 * Lists unpaid orders in a paged, searchable, pull-to-refresh list and lets the user pay again for
 * an order. loadOrders builds a GET request (request code 0) from store identity saved in
 * LocalStorage, and onSuccess3 handles each response by request code. Paying again runs in steps:
 * the order button stores the order id and amount and starts a stock check (code 2); if every item
 * is valid, the items become a goods JSON and a cashier order is submitted (code 1), and that
 * response opens CashierDialog. onActivityResult dismisses the dialog and finishes the screen for
 * request code 1 with result code 6. isFirstPage and isAdapterCreated decide whether a list
 * response builds the adapter, replaces its rows or appends.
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
import com.dalmetor.api.request.CashierDialog;
import com.dalmetor.util.ApiUrls;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.comm.base.EditSearchBaseActivity;
import com.dalmetor.comm.entity.BalanceInfo;
import com.dalmetor.comm.view.IconCenterEditTextView;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.GetRequest;
import com.dalmetor.lib.core.callback.RequestFactory;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.order.adapter.UnpaidOrderAdapter;
import com.dalmetor.feature.order.api.OrderRequests;
import com.dalmetor.order.ui.OrderListConverter;
import com.dalmetor.order.ui.OrderRemarkUpdater;
import com.dalmetor.smart.order.entity.CheckStortBean;
import com.dalmetor.smart.order.entity.Order;
import com.dalmetor.smart.order.entity.OrderBottom;
import com.dalmetor.smart.order.entity.OrderContent;
import com.dalmetor.smart.order.entity.OrderItemInfo;
import com.dalmetor.smart.order.entity.OrderResult;
import com.dalmetor.smart.shop.entity.ExtSotreGoodsInfo;
import com.dalmetor.smart.shop.entity.PaymentBean;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderObligationActivity extends EditSearchBaseActivity implements
        IconCenterEditTextView.OnSearchClickListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        AbsListView.OnScrollListener, EditSearchBaseActivity.SearchResultListener {
    ListView orderListView;
    IconCenterEditTextView searchView;
    SwipeRefreshLayout refreshLayout;
    LinearLayout haveOrderLayout;
    View noOrderLayout;
    TextView titleView;
    ImageView selectImage;
    /**
     * True means the next list response replaces the rows. A scroll-triggered load sets it false
     * so that page is appended, and onSuccess3 restores it to true afterwards.
     */
    private boolean isFirstPage = true;
    /**
     * initViews sets this true, and it becomes false once the adapter is built. While it is true,
     * a replacing response creates a new adapter instead of refilling the old one.
     */
    private boolean isAdapterCreated;
    private int pageNum = 1;
    private UnpaidOrderAdapter orderAdapter;
    private int totalPages;
    /**
     * Recomputed on every scroll event and read when scrolling stops.
     */
    private Boolean isNearBottom;
    /**
     * Set true by each list response and false when a further page is requested, so page requests
     * do not pile up.
     */
    private boolean hasMore;
    /**
     * Order id of the last tapped row. The stock check, the cashier submit and the remark update
     * all use it.
     */
    private String selectedOrderId;
    /**
     * Amount string taken from the tapped order's bottom row. The cashier branch parses it with
     * Integer.valueOf, so it must hold a whole number there.
     */
    private String sumAmount;
    /**
     * Kept between the stock-check response and the cashier response so the same goods JSON
     * reaches CashierDialog.
     */
    private String skuJson;
    /**
     * Appended to the store detail URL. Nothing in this class changes it from 0.
     */
    private int orderTypeCode = 0;

    /**
     * Builds one ExtSotreGoodsInfo per stock row: total price is quantity times sale price, and
     * discount is sale price over suggested price times ten. For example, 2 items at 80 with a
     * suggested price of 100 give 160 and 8.0 before StringUtils.round. A suggested price of 0
     * makes the double division yield Infinity or NaN.
     */
    private String buildSkuJson(List<CheckStortBean> checkStortBeans) {
        List<ExtSotreGoodsInfo> extSotreGoodsInfos = new ArrayList();
        for (CheckStortBean checkStortBean : checkStortBeans) {
            ExtSotreGoodsInfo extSotreGoodsInfo = new ExtSotreGoodsInfo();
            int skuNum = checkStortBean.getSkuNum();
            double salePrice = checkStortBean.getSalePrice().getAmount();
            double skuReducePrice = skuNum
                    * salePrice;
            double skuRealDiscount =
                    StringUtils.round(salePrice / checkStortBean.getSuggestPrice()
                            .getAmount() * 10.0D);
            extSotreGoodsInfo.setSpuId(checkStortBean.getBrandSpuId());
            extSotreGoodsInfo.setSkuId(checkStortBean.getBrandSkuId());
            extSotreGoodsInfo.setSkuNum(skuNum);
            extSotreGoodsInfo.setSkuReducePrice(skuReducePrice);
            extSotreGoodsInfo.setSkuSingleReducePrice(salePrice);
            extSotreGoodsInfo.setSkuRealDiscount(skuRealDiscount);
            extSotreGoodsInfos.add(extSotreGoodsInfo);
        }
        // The serialized list becomes the PRECARD_GOODS_INFO value sent with the cashier order.
        return JsonUtil.getInstance().toJson(extSotreGoodsInfos);
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSearchResult(String result, int requestCode) {
        // Every request code is treated as a remark result for selectedOrderId, and the adapter
        // must already exist.
        List<Order> orders = orderAdapter.getOrders();
        OrderRemarkUpdater.updateRemarkFlag(orders, selectedOrderId, result);
        orderAdapter.setOrders(orders);
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int
            resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 together with result code 6 dismisses the shared cashier dialog and
        // closes this screen.
        if (requestCode == 1 && resultCode == 6) {
            CashierDialog.getInstance().dismiss();
            finish();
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
    }

    public void initViews() {
        searchView = (IconCenterEditTextView) findViewById(R.id.searchView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        orderListView = (ListView) findViewById(R.id.outListView);
        haveOrderLayout = (LinearLayout) findViewById(R.id.order_have_view);
        noOrderLayout = findViewById(R.id.noOrder_layout);
        titleView = (TextView) findViewById(R.id.title);
        selectImage = (ImageView) findViewById(R.id.img_select);
        titleView.setText("");
        // The filter icon is hidden and the title gets no click listener, so this screen has no
        // filter popup.
        selectImage.setVisibility(View.GONE);
        searchView.setOnSearchClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        orderListView.setOnScrollListener(this);
        // Set before the first load so that its response builds the adapter.
        isAdapterCreated = true;
        loadOrders();
        setSearchResultListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int
            visibleItemCount, int totalItemCount) {
        // Within five rows of the end counts as near bottom. For example, first 10, visible 6 and
        // total 21 gives 21 >= 21, which is true.
        isNearBottom = ((firstVisibleItem + visibleItemCount + 5) >= totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads only after scrolling stops. With pageNum 1 and totalPages 2 it requests page 2; at
        // the last page nothing is requested.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (isNearBottom && hasMore) {
                isFirstPage = false;
                if (pageNum < totalPages) {
                    pageNum++;
                    hasMore = false;
                    loadOrders();
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is turned off at the start of onSuccess3.
        refreshLayout.setRefreshing(true);
        resetAndLoad();
    }

    @Override
    public void onSuccess3(int requestCode, Response response) {
        // The spinner is stopped for every request code, not only list responses.
        refreshLayout.setRefreshing(false);
        super.onSuccess3(requestCode,
                response);
        switch (requestCode) {
            case 0: {
                // Re-enables scroll loading before the response is checked, so it happens even
                // when the response is empty.
                hasMore = true;
                ResultDto<OrderResult> resultDto = JsonUtil.getInstance()
                        .fromJson(response.get().toString(), new com.google.gson.reflect.TypeToken<ResultDto<OrderResult>>() {
                        }.getType());
                // A missing result object, pagination or result list shows the empty view and
                // leaves the current rows and totalPages as they were.
                if (resultDto.getResultObject() == null
                        || resultDto.getResultObject().getPagination() == null
                        || resultDto.getResultObject().getResults() == null) {
                    haveOrderLayout.setVisibility(View.GONE);
                    noOrderLayout.setVisibility(View.VISIBLE);
                    return;
                }
                totalPages = resultDto.getResultObject().getPagination().getTotalPage();
                List<OrderItemInfo> results = resultDto.getResultObject().getResults();
                List<Order> orders = toOrderList(results);
                // A refresh either builds the adapter (first time) or clears and refills it. A
                // scroll load appends instead, then sets isFirstPage back to true.
                if (isFirstPage) {
                    if (isAdapterCreated) {
                        orderAdapter = new UnpaidOrderAdapter(orders, this);
                        orderAdapter.setOnClickListener(this);
                        orderListView.setAdapter(orderAdapter);
                        isAdapterCreated = false;
                    } else {
                        orderAdapter.clearOrders();
                        orderAdapter.appendOrders(orders);
                        orderAdapter.notifyDataSetChanged();
                    }
                } else {
                    orderAdapter.appendOrders(orders);
                    orderAdapter.notifyDataSetChanged();
                    isFirstPage = true;
                }
                // Visibility follows totalPages alone, so a page count of 0 shows the empty view.
                if (totalPages == 0) {
                    haveOrderLayout.setVisibility(View.GONE);
                    noOrderLayout.setVisibility(View.VISIBLE);
                } else {
                    haveOrderLayout.setVisibility(View.VISIBLE);
                    noOrderLayout.setVisibility(View.GONE);
                }
                break;
            }
            case 2: {
                boolean flag = true;
                int i = 0;
                ResultDto<List<CheckStortBean>> resultDto = JsonUtil.getInstance()
                        .fromJson(response.get().toString(), new com.google.gson.reflect.TypeToken<ResultDto<List<CheckStortBean>>>() {
                        }.getType());
                List<CheckStortBean> list = resultDto.getResultObject();
                if (list != null) {
                    // Stops at the first item that fails isValid, shows the stock toast and starts
                    // no payment. An empty list passes and submits an empty goods array, and a
                    // null list does nothing.
                    while (i < list.size()) {
                        CheckStortBean checkStortBean = list.get(i);
                        if (!checkStortBean.isValid()) {
                            ToastUtils2.showCenterToast(this, "有商品库存不足，无法发起重新支付");
                            flag = false;
                            break;
                        }
                        i++;
                    }
                    if (flag) {
                        skuJson = buildSkuJson(list);
                        // The goods JSON is wrapped under PRECARD_GOODS_INFO and the whole map is
                        // serialized again. Request code 1 sends the response to the cashier
                        // branch.
                        Map<String, String> paramsMap = new HashMap();
                        paramsMap.put("PRECARD_GOODS_INFO", skuJson);
                        String params = JsonUtil.getInstance().toJson(paramsMap);
                        ApiRequests.submitCashierOrder(this,
                                new LocalStorage(this), selectedOrderId, params, this, 1);
                    }
                }
                break;
            }
            case 1: {
                // Reads the payment details, turns sumAmount into the balance number and opens the
                // shared cashier dialog with the goods JSON kept from the stock step.
                PaymentBean paymentBean = (PaymentBean) ((ResultDto) JsonUtil
                        .getInstance()
                        .fromJson(response.get().toString(), new com.google.gson.reflect.TypeToken<ResultDto<PaymentBean>>() {
                        }.getType())).getResultObject();
                BalanceInfo balanceInfo = new BalanceInfo();
                balanceInfo.setNum(Integer.valueOf(sumAmount));
                CashierDialog.getInstance().show(this, paymentBean, balanceInfo, null, skuJson);
                break;
            }
        }
    }

    @Override
    public void onResponseCode(int requestCode, Response response) {
        super.onResponseCode(requestCode,
                response);
    }

    /**
     * Returns to page 1 in replace mode. Pull-to-refresh and search both call it.
     */
    private void resetAndLoad() {
        isFirstPage = true;
        pageNum = 1;
        loadOrders();
    }

    private List<Order> toOrderList(List<OrderItemInfo> items) {
        return OrderListConverter.convert(items);
    }

    private void loadOrders() {
        // brandId, storageId, staffId and appkey are read from LocalStorage on each load, and the
        // app key is passed to execute. The query uses queryType "6" with 10 rows per page under
        // request code 0, and keyWord is added only when the search box is not empty.
        LocalStorage localStorage = new LocalStorage(this);
        String brandId = localStorage.getItem("brandId");
        String storageId = localStorage.getItem("storageId");
        String staffId = localStorage.getItem("staffId");
        String appKey = localStorage.getItem("appkey");
        String search = searchView.getText().toString().trim();
        GetRequest getRequest = RequestFactory.newGetRequest(this, ApiUrls.guideListForSPath
                , 0);
        getRequest.addParam("brandId", brandId);
        getRequest.addParam("storageId",
                storageId);
        getRequest.addParam("staffId", staffId);
        getRequest.addParam("queryType", "6");
        getRequest.addParam("pageNum", pageNum);
        getRequest.addParam("pageSize", 10);
        if (!StringUtils.isEmpty(search)) {
            getRequest.addParam("keyWord", search);
        }
        getRequest.execute(this, appKey);
    }

    @Override
    public void onSearchClick(View view) {
        resetAndLoad();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_content_layout:
                // The tag is the row's position in the adapter list. The order id is stored even
                // when no page opens: only sources "1" and "3" start the store detail page, and
                // other sources stay on this screen.
                int position = (Integer) v.getTag();
                OrderContent orderContent = (OrderContent) orderAdapter.getOrders().get(position);
                Intent intent = new Intent();
                intent.setClass(OrderObligationActivity.this, NormalActivity.class);
                LocalStorage localStorage = new LocalStorage(this);
                selectedOrderId = orderContent.getOrderId();
                localStorage.setItem("orderId",
                        selectedOrderId);
                String source = orderContent.getSource();
                if ("1".equals(source) || "3".equals(source)) {
                    intent.putExtra("url", AppConfig
                            .webBaseUrl +
                            "order-store/order-store-detail" + ".html?orderType=" +
                            orderTypeCode);
                    startActivity(intent);
                }
                break;
            case R.id.btn_order:
                Object tag = v.getTag();
                // Non-Integer tags are ignored. The bottom row supplies the order id and amount,
                // and the stock check uses request code 2.
                if (tag instanceof Integer) {
                    int bottomPosition = ((Integer) tag).intValue();
                    OrderBottom orderBottom = (OrderBottom) orderAdapter.getOrders().get
                            (bottomPosition);
                    selectedOrderId = orderBottom.getOrderId();
                    sumAmount = orderBottom.getSumAmount();
                    OrderRequests.checkStock(this, new LocalStorage(this),
                            selectedOrderId, this, 2);
                }
                break;
            case R.id.order_memo_info_layout:
                // Memo views carry the order id itself, which is passed to the memo page as its
                // orderId query parameter.
                selectedOrderId = (String) v.getTag();
                Intent memoIntent = new Intent();
                memoIntent.setClass(OrderObligationActivity.this,
                        NormalActivity.class);
                memoIntent.putExtra("url", AppConfig.webBaseUrl +
                        "note-page/order-memo-record" + ".html?orderId=" + selectedOrderId);
                startActivity(memoIntent);
                break;
        }
    }
}
