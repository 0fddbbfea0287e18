/*
 * Shows a paged list of refunds filtered by the refundStatus argument, with pull-to-refresh,
 * paging on scroll and a broadcast that reloads the list when an order's state changes.
 * onCreateView reads the status, sets up storage and fires the first page request and the
 * role-menu request. Both answers return through onSuccess3, told apart by request code 0 or 1.
 * toOrders flattens each page into header, item and bottom rows for PaidOrderAdapter, which
 * replaces or appends them depending on replaceList. Row clicks open refund web pages or cloud
 * printing, and statuses 1 and 12 update the host activity's tab badge.
 */
package com.dalmetor.feature.order.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalmetor.R;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.util.ApiUrls;
import com.dalmetor.util.CloudPrintController;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.comm.base.BaseFragment;
import com.dalmetor.comm.entity.BrandPropValDto;
import com.dalmetor.comm.entity.EntMenuFunctionDto;
import com.dalmetor.order.adapter.PaidOrderAdapter;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.GetRequest;
import com.dalmetor.lib.core.callback.RequestFactory;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.order.activity.OrderRefundActivity;
import com.dalmetor.smart.order.entity.Order;
import com.dalmetor.smart.order.entity.OrderBottom;
import com.dalmetor.smart.order.entity.OrderContent;
import com.dalmetor.smart.order.entity.OrderHeader;
import com.dalmetor.smart.order.entity.OrderItemDetail;
import com.dalmetor.smart.order.entity.OrderRefundInfo;
import com.dalmetor.smart.order.entity.OrderRefundResult;
import com.yanzhenjie.nohttp.rest.Response;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class RefundOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener, View.OnClickListener {
    /**
     * replaceList decides whether the next page result replaces or appends rows. canLoadMore
     * blocks another page request until a response arrives. firstLoad makes the first result
     * create the adapter.
     */
    private boolean replaceList = true, nearBottom, firstLoad, canLoadMore;
    private PaidOrderAdapter adapter;

    /**
     * pageNum starts at 1 and is sent with a fixed pageSize of 10. totalPages comes from the last
     * response's pagination.
     */
    private int pageNum = 1, totalPages;
    private String refundStatus;
    private String selectedRefundId;
    private List<EntMenuFunctionDto> menuFunctions;
    private LinearLayout haveOrderView;
    private View noOrderView;
    private String keyword;
    private SwipeRefreshLayout swipeRefresh;
    private ListView listView;
    private LocalStorage jsStorage;
    private StatusReceiver statusReceiver;
    /**
     * Badge values passed to notifyTab: 1 when the list has pages, 0 when it is empty.
     */
    private int normalBadgeCount = 1, emptyBadgeCount = 0;

    /**
     * Case 1 of onSuccess3 parses a menu-function list, and the request code passed here is 1.
     */
    private void requestMenu() {
        ApiRequests.queryRoleMenu(getActivity(), "10311", 1, this);
    }

    /**
     * The null guard stops a repeated onCreateView from registering a second receiver. The single
     * instance is unregistered in onDestroy.
     */
    private void registerStatusReceiver() {
        if (statusReceiver != null) {
            return;
        }
        statusReceiver = new StatusReceiver();
        IntentFilter orderStatusFilter = new IntentFilter("action.update.order.state");
        context.registerReceiver(statusReceiver, orderStatusFilter);
    }

    /**
     * 订单状态变化时刷新列表
     */
    private class StatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any matching broadcast restarts the list from page 1 and replaces what is shown.
            if (action.equals("action.update.order.state")) {
                refreshList();
            }
        }

    }

    /**
     * Only status "1" maps to tab 0 and only "12" to tab 3. Other statuses leave the badges
     * untouched.
     */
    private void notifyTab(int size) {
        if (refundStatus.equals("1")) {
            notifyActivity(0, size);
        }
        if (refundStatus.equals("12")) {
            notifyActivity(3, size);
        }
    }

    private void notifyActivity(int index, int count) {
        if (refundStatus.equals("1") || refundStatus.equals("12")) {
            ((OrderRefundActivity) context).updateTabBadge(index, count);
        }
    }

    /**
     * Each refund becomes one header row (type 1), one content row per item (type 2) and one
     * bottom row (type 3). For example, refunds with 3 items and 1 item give 5 + 3 = 8 rows. Null
     * or empty input returns an empty list.
     */
    private List<Order> toOrders(List<OrderRefundInfo> orderRefundInfos) {
        List<Order> orders = new ArrayList<Order>();
        if (null != orderRefundInfos && orderRefundInfos.size() != 0) {
            for (int i = 0; i < orderRefundInfos.size(); i++) {
                OrderRefundInfo r = orderRefundInfos.get(i);
                OrderHeader header = new OrderHeader();
                header.setType(1);
                header.setOrderId(r.getOrderRefundAtom().getOrderId());
                header.setSellerMark(r.getOrderRefundAtom().getRemark());
                header.setOrderSource(r.getOrderRefundAtom().getRefundSource());
                header.setCreateDate(r.getOrderRefundAtom().getCreateTime());
                header.setOrderStatus(r.getRefundStatus());
                orders.add(header);
                for (int j = 0; j < r.getOrderItemDtos().size(); j++) {
                    OrderItemDetail itemDetail = r.getOrderItemDtos().get(j);
                    OrderContent content = new OrderContent();
                    content.setType(2);
                    content.setComdName(itemDetail.getComdName());
                    content.setMoneyAmount(itemDetail.getSalePrice().getAmount());
                    content.setSpuMerchantCode(itemDetail.getSpuMerchantCode());
                    List<BrandPropValDto> list = itemDetail.getSalePropValues();
                    // Expects at least two sale property values per item. The first becomes value
                    // and the second becomes sortValue.
                    content.setValue((String) list.get(0).getValue());
                    content.setSortValue((String) list.get(1).getValue());
                    content.setSalePropValues(list);
                    content.setAmount(itemDetail.getAmount());
                    content.setMainPicUrl(itemDetail.getMainPicUrl());
                    content.setProductType(itemDetail.getProductType());
                    // Each item row carries orderId, source and refundId, so a click on it can
                    // pick the detail page without looking up the header row.
                    content.setOrderId(r.getOrderRefundAtom().getOrderId());
                    content.setSource(r.getOrderRefundAtom().getRefundSource());
                    content.setRefundId(r.getOrderRefundAtom().getRefundId());
                    orders.add(content);
                }
                OrderBottom orderBottom = new OrderBottom();
                orderBottom.setType(3);
                orderBottom.setSumAmount(r.getOrderRefundAtom().getRefundNum());
                orderBottom.setSumPrice(String.valueOf(r
                        .getOrderRefundAtom().getRefundMoney().getAmount()));

                orderBottom.setOrderId(r.getOrderRefundAtom().getOrderId());
                orderBottom.setOrderSource(r.getOrderRefundAtom()
                        .getRefundSource());
                orderBottom.setRefundId(r.getOrderRefundAtom().getRefundId());
                orders.add(orderBottom);
            }
        }
        return orders;
    }

    /**
     * 加载订单列表
     */
    private void requestRefundPage() {
        // keyWord is sent only when keyword is non-empty. Request code 0 routes the answer to the
        // first case of onSuccess3.
        String storageId = jsStorage.getItem("storageId"), brandId = jsStorage
                .getItem("brandId"), userId = jsStorage.getItem("staffId"),
                appkey = jsStorage.getItem("appkey");
        GetRequest getRequest = RequestFactory.newGetRequest(context, ApiUrls.refundListPath, 0);
        getRequest.addParam("brandId", brandId);
        getRequest.addParam("storageId", storageId);
        getRequest.addParam("staffId", userId);
        getRequest.addParam("pageNum", pageNum);
        getRequest.addParam("pageSize", 10);
        if (!StringUtils.isEmpty(keyword)) {
            getRequest.addParam("keyWord", keyword);
        }
        getRequest.addParam("refundStatus", refundStatus);
        getRequest.execute(this, appkey);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Resetting both fields makes the next response replace the adapter contents with page 1.
     */
    public void refreshList() {
        replaceList = true;
        pageNum = 1;
        requestRefundPage();
    }

    /**
     * Only stores the keyword. It takes effect on the next request, for example after refreshList.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.frag_order_refund, null);
        haveOrderView = (LinearLayout) view.findViewById(R.id.order_have_view);
        noOrderView = view.findViewById(R.id.noOrder_layout);

        // refundStatus must be set before refreshList, and jsStorage created before it, because
        // requestRefundPage reads both.
        Bundle bundle = getArguments();
        this.refundStatus = (String) bundle.get("refundStatus");
        registerStatusReceiver();

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        listView = (ListView) view.findViewById(R.id.outListView);

        swipeRefresh.setOnRefreshListener(this);
        listView.setOnScrollListener(this);
        // Makes the first page result build the adapter rather than clear one that does not exist
        // yet.
        firstLoad = true;

        jsStorage = new LocalStorage(context);
        refreshList();
        requestMenu();
        return view;
    }

    @Override
    public void onDestroy() {
        // Pairs with registerStatusReceiver so the receiver does not outlive the fragment.
        context.unregisterReceiver(statusReceiver);
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess3(int requestCode, Response response) {
        // Every response, including the menu answer, stops the spinner and lets paging resume.
        swipeRefresh.setRefreshing(false);
        canLoadMore = true;
        super.onSuccess3(requestCode, response);
        switch (requestCode) {
            case 0:
                ResultDto<OrderRefundResult> result = JsonUtil
                        .getInstance().fromJson(
                                response.get().toString(),
                                new TypeToken<ResultDto<OrderRefundResult>>() {
                                }.getType());
                // 去空判断
                if (result.getResultObject().getPagination() == null
                        || result.getResultObject().getResults() == null) {
                    // When pagination or results are missing, the empty view is shown and the
                    // adapter and badge are left as they were.
                    haveOrderView.setVisibility(View.GONE);
                    noOrderView.setVisibility(View.VISIBLE);
                } else {
                    // 计算总页数
                    totalPages = result.getResultObject().getPagination().getTotalPage();

                    // 加载订单列表
                    List<OrderRefundInfo> _results = result.getResultObject().getResults();
                    List<Order> orders = toOrders(_results);
                    if (replaceList) {
                        // 是否首次加载
                        if (firstLoad) {
                            // menuFunctions may still be null here if the menu answer has not
                            // arrived yet. Case 1 then passes it to the adapter later.
                            adapter = new PaidOrderAdapter(orders, context, refundStatus);
                            adapter.setOnClickListener(this);
                            adapter.setMenuFunctions(menuFunctions);
                            listView.setAdapter(adapter);
                            firstLoad = false;
                        } else{
                            // On a refresh, existing rows are cleared before page 1 is added, so
                            // pages from an earlier scroll are not kept.
                            adapter.clearOrders();
                            adapter.appendOrders(orders);
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        adapter.appendOrders(orders);
                        adapter.notifyDataSetChanged();
                        // Appending lasts for one response only. The flag returns to true, so
                        // later results replace the rows unless a scroll clears it again.
                        replaceList = true;
                    }
                    // totalPages of 0 counts as empty even when results were present. It shows the
                    // empty view and sets the badge to 0.
                    if (totalPages == 0) {
                        haveOrderView.setVisibility(View.GONE);
                        noOrderView.setVisibility(View.VISIBLE);
                        notifyTab(emptyBadgeCount);
                    } else {
                        haveOrderView.setVisibility(View.VISIBLE);
                        noOrderView.setVisibility(View.GONE);
                        notifyTab(normalBadgeCount);
                    }
                }
                break;

            case 1:
                ResultDto<List<EntMenuFunctionDto>> menuFuncionResult = JsonUtil
                        .getInstance().fromJson(
                                response.get().toString(),
                                new TypeToken<ResultDto<List<EntMenuFunctionDto>>>() {
                                }.getType());
                // Stored for an adapter created later, and passed to the current adapter if one
                // exists.
                menuFunctions = menuFuncionResult.getResultObject();
                if (null != adapter) {
                    adapter.setMenuFunctions(menuFunctions);
                }
                break;

        }

    }


    /**
     * 点击查看退货详情、退款去向或者打印小票
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_content_layout:
                // The view tag is read as the row's position in the adapter's list, and that row
                // must be an OrderContent.
                int position = (int) view.getTag();
                OrderContent orderCnt = (OrderContent) adapter.getOrders().get(position);
                Intent intent = new Intent();
                intent.setClass(context, NormalActivity.class);

                selectedRefundId = orderCnt.getRefundId();
                // The chosen refundId is written to local storage before the web page activity
                // starts.
                jsStorage.setItem("refundId", selectedRefundId);
                // Sources "1" and "3" open the order-refund detail page. Any other source opens
                // the wechat-refund page.
                if ("1".equals(orderCnt.getSource())
                        || "3".equals(orderCnt.getSource())) {
                    intent.putExtra("url", AppConfig.BASE_URL
                            + "order-refund/refund-detail.html");
                } else {
                    intent.putExtra("url", AppConfig.BASE_URL
                            + "wechat-refund/refund-detail.html");
                }
                startActivity(intent);
                break;
            //退货详情
            case R.id.order_detail:
                Object detailTag = view.getTag();
                // Only an Integer tag is used as a row index. Otherwise the click does nothing.
                if (detailTag instanceof Integer) {
                    int index = (int) detailTag;
                    String refundId = ((OrderBottom) adapter.getOrders().get(index)).getRefundId();
                    // Stores the refund under "dealedRefundId" before opening the page that shows
                    // where the money went.
                    new LocalStorage(context).setItem("dealedRefundId", refundId);
                    Intent i = new Intent();
                    i.setClass(context, NormalActivity.class);
                    i.putExtra("url", AppConfig.BASE_URL + "wechat-refund/whereabouts-money.html");
                    context.startActivity(i);
                }
                break;
            case R.id.order_print:
                Object printTag = view.getTag();
                if (printTag instanceof Integer) {
                    int index = (int) printTag;
                    String refundId = ((OrderBottom) adapter.getOrders().get(index)).getRefundId();
                    // PRINT_MODEL defaults to 1, which only shows a toast. Cloud printing runs for
                    // model 2, and other values do nothing.
                    int printType = (int) PreferenceUtils.get(getActivity(), "PRINT_MODEL", 1);
                    if (printType == 1) {
                        ToastUtils2.showCenterToast(getContext(), "暂时只支持云打印");
                    } else if (printType == 2) { //云打印
                        CloudPrintController cpc = new CloudPrintController();
                        cpc.start(getActivity(), refundId, 2);
                    }
                }
                break;

        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // refreshList resets to page 1, and onSuccess3 turns the spinner off when the answer
        // arrives.
        swipeRefresh.setRefreshing(true);
        refreshList();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Marks the list as near the bottom when the last visible row is within 5 of the end. For
        // example, first 20 + visible 8 + 5 = 33 >= 33 items is true.
        int loadLastIndex = firstVisibleItem + visibleItemCount + 5;
        nearBottom = loadLastIndex >= totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A page loads only when scrolling stops near the bottom and no earlier page request is
        // pending. canLoadMore is cleared before the request so repeated idle events do not fetch
        // the same page twice.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && nearBottom
                && canLoadMore) {
            replaceList = false;
            // With totalPages 3, pages 2 and 3 are fetched. After that, pageNum stays at 3 and no
            // more requests are made.
            if (pageNum < totalPages) {
                canLoadMore = false;
                pageNum++;
                requestRefundPage();
            }
        }
    }
}
