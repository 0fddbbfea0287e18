/*
 * Shows a paged, pull-to-refresh list of orders waiting to be shipped, filtered by search text and
 * an optional storage picked from a popup. Search, pull-to-refresh, a storage pick and the
 * search-result callback all go through reloadFirstPage to requestOrders. The response is parsed
 * in onSuccess3, which either replaces or appends list rows depending on isRefresh. Scrolling to
 * within five rows of the end clears isRefresh and requests the next page. The raw OrderItemInfo
 * list is kept beside the adapter's converted rows, so a tapped ship button can be matched back by
 * order id. That tap checks refund state and the executing shop against the storageId kept in
 * local storage, then shows a refund tip, opens a web page or shows a contact dialog.
 */
package com.dalmetor.smart.order.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalmetor.R;
import com.dalmetor.util.DialogUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.comm.base.EditSearchBaseActivity;
import com.dalmetor.comm.view.IconCenterEditTextView;
import com.dalmetor.comm.view.TipDialog;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.order.adapter.PendingShipAdapter;
import com.dalmetor.order.ui.OrderClaimPopup;
import com.dalmetor.order.ui.OrderListConverter;
import com.dalmetor.order.ui.OrderListRequest;
import com.dalmetor.order.ui.OrderRemarkUpdater;
import com.dalmetor.smart.order.entity.Order;
import com.dalmetor.smart.order.entity.OrderBottom;
import com.dalmetor.smart.order.entity.OrderContent;
import com.dalmetor.smart.order.entity.OrderItemDetail;
import com.dalmetor.smart.order.entity.OrderItemInfo;
import com.dalmetor.smart.order.entity.OrderResult;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class OrderDeliverActivity extends EditSearchBaseActivity
        implements IconCenterEditTextView.OnSearchClickListener, SwipeRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener, View.OnClickListener, OrderClaimPopup.OnClaimSelectedListener,
        EditSearchBaseActivity.SearchResultListener {

    SwipeRefreshLayout refreshLayout;
    LinearLayout orderHaveLayout;
    View noOrderLayout;
    ImageView selectImage;
    TextView titleView;
    ListView orderListView;
    IconCenterEditTextView searchView;

    /**
     * True means the next successful response replaces the list. onScrollStateChanged sets it
     * false for a load-more request, and onSuccess3 or reloadFirstPage set it back to true.
     */
    private boolean isRefresh = true;
    /**
     * One-based page index sent with each query; it is only incremented while it is below
     * totalPage.
     */
    private int pageNo = 1;
    /**
     * Page count taken from the last response's pagination; zero makes onSuccess3 show the empty
     * layout.
     */
    private int totalPage;
    /**
     * Stays null until a storage is chosen in the popup; it is passed as-is to every query.
     */
    private String selectedStorageId;
    private PendingShipAdapter orderAdapter;
    private int searchType = 1;
    /**
     * Read from the launching intent (default 0); it is sent with queries and appended to the
     * detail page URLs.
     */
    private int orderType;
    private boolean isNearBottom;
    /**
     * Guards against duplicate page requests: cleared when a next-page request is sent and set
     * again only by a successful response.
     */
    private boolean canLoadMore;
    /**
     * Raw server items kept in the same order the adapter rows were built from; the ship-button
     * handler looks up refund and contact data here by order id.
     */
    private List<OrderItemInfo> orderItems = new ArrayList<OrderItemInfo>();

    /**
     * Local key/value store used to read the current storageId and to hand orderId and orderState
     * to the web pages opened from this screen.
     */
    private com.dalmetor.comm.JSInterface.LocalStorage jsInterface;

    // 控制点击店铺重置列表用
    private boolean needResetList;

    /**
     * Order last opened for details or memo; onSearchResult with flag 0 uses it to update that
     * row's remark flag.
     */
    private String selectedOrderId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        initViews();
    }

    /**
     * needResetList must be true and orderType read before the first requestOrders call, so that
     * the first response builds and binds the adapter that all later updates reuse.
     */
    public void initViews() {
        searchView = (IconCenterEditTextView) findViewById(R.id.searchView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        orderListView = (ListView) findViewById(R.id.outListView);
        selectImage = (ImageView) findViewById(R.id.img_select);
        titleView = (TextView) findViewById(R.id.title);
        orderHaveLayout = (LinearLayout) findViewById(R.id.order_have_view);
        noOrderLayout = findViewById(R.id.noOrder_layout);
        titleView.setText("");
        bindListeners();
        needResetList = true;
        jsInterface = new com.dalmetor.comm.JSInterface.LocalStorage(this);
        orderType = getIntent().getIntExtra("ORDER_TYPE", 0);

        requestOrders();
        setSearchResultListener(this);
    }
    private void bindListeners() {
        searchView.setOnSearchClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        orderListView.setOnScrollListener(this);
        selectImage.setOnClickListener(this);
        titleView.setOnClickListener(this);
    }
    /**
     * Shared entry point for every reload: it switches to replace mode and restarts at page 1 with
     * the current search text and storage.
     */
    private void reloadFirstPage() {
        isRefresh = true;
        pageNo = 1;
        requestOrders();
    }

    /**
     * Fills a full-screen dialog with one contact. Tapping the name row opens the dialer prefilled
     * with a tel: URI (it does not place the call), or shows a toast when the phone is empty; the
     * dialog is dismissed in both cases.
     */
    private void showContactDialog(final String ownerName, final String ownerPhone) {
        View dialogView = LayoutInflater.from(OrderDeliverActivity.this).inflate(R.layout.dialog_reminder_claimed_order, null, false);
        DialogUtils.showFullScreenDialog(OrderDeliverActivity.this, dialogView);

        LinearLayout ownerNameLayout = (LinearLayout) dialogView.findViewById(R.id.ownerNameLayout);
        TextView ownerNameText = (TextView) dialogView.findViewById(R.id.txt_contanct_people);
        TextView ownerPhoneText = (TextView) dialogView.findViewById(R.id.txt_contanct_people_phone);
        LinearLayout cancleLayout = (LinearLayout) dialogView.findViewById(R.id.cancleLayout);
        ownerNameText.setText(ownerName);
        ownerPhoneText.setText(ownerPhone);
        ownerNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(ownerPhone)) {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + ownerPhone));// 跳转到拨号界面
                    startActivity(dialIntent);
                }else {
                    ToastUtils2.showCenterToast(OrderDeliverActivity.this,"电话号码为空");
                }
                DialogUtils.dismissAlertDialog();

            }
        });

        cancleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissAlertDialog();
            }
        });

    }

    /**
     * Storage variant of the contact dialog. The owner row is hidden only when both owner name and
     * phone are empty; if either one is present the row shows, and tapping it dials only when the
     * phone is non-empty.
     */
    private void showStorageContactDialog(final String storgeName, final String storgeNumber,final String ownerName, final String ownerPhone) {
        View dialogView = LayoutInflater.from(OrderDeliverActivity.this).inflate(R.layout.dialog_reminder_order, null, false);
        DialogUtils.showFullScreenDialog(OrderDeliverActivity.this, dialogView);
        LinearLayout storgeNameLayout = (LinearLayout) dialogView.findViewById(R.id.storgeNameLayout);
        LinearLayout ownerNameLayout = (LinearLayout) dialogView.findViewById(R.id.ownerNameLayout);
        TextView storgeNameText = (TextView) dialogView.findViewById(R.id.txt_storge_name);
        TextView storgeNumberText = (TextView) dialogView.findViewById(R.id.txt_storge_contact);
        TextView ownerNameText = (TextView) dialogView.findViewById(R.id.txt_contanct_people);
        TextView ownerPhoneText = (TextView) dialogView.findViewById(R.id.txt_contanct_people_phone);
        LinearLayout cancleLayout = (LinearLayout) dialogView.findViewById(R.id.cancleLayout);

        storgeNameText.setText(storgeName);
        storgeNumberText.setText(storgeNumber);

        if (StringUtils.isEmpty(ownerName) && StringUtils.isEmpty(ownerPhone)) {
            ownerNameLayout.setVisibility(View.GONE);
        } else {
            ownerNameText.setText(ownerName);
            ownerPhoneText.setText(ownerPhone);
        }

        storgeNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!StringUtils.isEmpty(storgeNumber)) {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + storgeNumber));// 跳转到拨号界面
                    startActivity(dialIntent);
                }else {
                    ToastUtils2.showCenterToast(OrderDeliverActivity.this,"电话号码为空");
                }
                DialogUtils.dismissAlertDialog();
            }
        });

        ownerNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!StringUtils.isEmpty(ownerPhone)) {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + ownerPhone));// 跳转到拨号界面
                    startActivity(dialIntent);
                }else {
                    ToastUtils2.showCenterToast(OrderDeliverActivity.this,"电话号码为空");
                }

                DialogUtils.dismissAlertDialog();
            }
        });

        cancleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissAlertDialog();
            }
        });
    }

    /**
     * requestType selects the message: "1" and the default branch get fixed texts and "2" gets
     * blank content. The confirm button only closes the dialog.
     */
    private void showRefundDialog(String requestType) {
        TipDialog dialogM = new TipDialog(OrderDeliverActivity.this);
        dialogM.show();
        TextView confirmText = dialogM.confirmView;
        TextView contentTxt = dialogM.contentView;

        if ("1".equals(requestType)) {
            contentTxt.setText("订单中的部分商品,会员已申请了退款,您需要联系服务导购处理完成之后才可发货!");
        } else if ("2".equals(requestType)) {
            contentTxt.setText("");
        } else {
            contentTxt.setText("请联系会员关闭退款申请后才能发货哦");
        }

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogM.dismiss();
            }
        });

    }

    /**
     * The popup is a shared instance anchored under the title; registering this activity as
     * listener routes the user's choice to onSelected, and onDestroy resets the instance.
     */
    private void showSelectDialog() {
        OrderClaimPopup popup = OrderClaimPopup.getInstance();
        popup.show(this, titleView, "1");
        popup.setListener(this);
    }

    private List<Order> convertToOrders(List<OrderItemInfo> resultBeans) {
        return OrderListConverter.convert(resultBeans);
    }

    /**
     * Every query carries the trimmed search box text, the fixed searchType, orderType, the
     * current pageNo and selectedStorageId, which is null when no storage is picked.
     */
    private void requestOrders() {
        OrderListRequest.queryOrders(this, searchView.getText().toString().trim(),
                searchType, orderType, pageNo, selectedStorageId, "1", this);
    }

    @Override
    public void onResponseCode(int code, Response response) {
        super.onResponseCode(code, response);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess3(int responseCode, Response response) {
        // The refresh spinner is stopped before the response code is checked, so it also stops
        // after a nonzero code.
        refreshLayout.setRefreshing(false);
        super.onSuccess3(responseCode, response);
        if (responseCode == 0) {
            // Re-arms paging after any successful response, including the empty-result early
            // return below.
            canLoadMore = true;
            ResultDto<OrderResult> orderResultResultDto = JsonUtil.getInstance().fromJson(response.get().toString(),
                    new com.google.gson.reflect.TypeToken<ResultDto<OrderResult>>() {
                    }.getType());

            // If the result object, its pagination or its results are missing, the empty layout is
            // shown and the method returns without touching the adapter, orderItems or isRefresh.
            if (orderResultResultDto.getResultObject() == null || orderResultResultDto.getResultObject().getPagination() == null || orderResultResultDto.getResultObject().getResults() == null) {
                orderHaveLayout.setVisibility(View.GONE);
                noOrderLayout.setVisibility(View.VISIBLE);
                return;
            }
            totalPage = orderResultResultDto.getResultObject().getPagination().getTotalPage();

            List<OrderItemInfo> orderItemInfos = orderResultResultDto.getResultObject().getResults();

            List<Order> orders = convertToOrders(orderItemInfos);

            if (isRefresh) {// 下拉刷新，无论有没有更多数据或没有数据，都需要先将原数据清空

                // On the first load, and after a storage pick, a new adapter is built from this
                // page and bound; later refreshes reuse that adapter.
                if (needResetList) {
                    orderAdapter = new PendingShipAdapter(orders, this);
                    orderAdapter.setOnClickListener(this);
                    orderListView.setAdapter(orderAdapter);
                    needResetList = false;
                    orderItems.addAll(orderItemInfos);
                } else {
                    // orderItems and the adapter rows are cleared and refilled together so that
                    // order-id lookups stay in step with what is shown.
                    orderItems.clear();
                    orderItems.addAll(orderItemInfos);
                    orderAdapter.clearOrders();
                    orderAdapter.appendOrders(orders);
                    orderAdapter.notifyDataSetChanged();
                }
            } else {
                // 加载更多成功返回数据后，需将isRefresh设置回true
                orderItems.addAll(orderItemInfos);
                // Load-more appends this page's rows after the existing ones.
                orderAdapter.appendOrders(orders);
                orderAdapter.notifyDataSetChanged();
                isRefresh = true;
            }

            // 根据总页数判断是否有数据
            if (totalPage == 0) {
                // The layout is switched on totalPage rather than the row count of this page.
                orderHaveLayout.setVisibility(View.GONE);
                noOrderLayout.setVisibility(View.VISIBLE);

            } else {
                orderHaveLayout.setVisibility(View.VISIBLE);
                noOrderLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSearchResult(String text, int flag) {
        // flag 0 changes the remark flag of the selectedOrderId row in place, without a server
        // request. flag 1 reloads page 1, and other flags are ignored.
        if (flag == 0) {
            List<Order> orderDataSource = orderAdapter.getOrders();
            OrderRemarkUpdater.updateRemarkFlag(orderDataSource, selectedOrderId, text);
            orderAdapter.setOrders(orderDataSource);
            orderAdapter.notifyDataSetChanged();
            return;
        }

        if (flag == 1) {
            reloadFirstPage();
        }
    }

    @Override
    public void onClick(View v) {
        String orderId;
        switch (v.getId()) {
            case R.id.title:
            case R.id.img_select:
                showSelectDialog();
                break;
            case R.id.btn_order:

                // For this button the tag is the row position in the adapter's rows, and the row
                // at that position is cast to OrderBottom.
                if (v.getTag() instanceof Integer) {
                    String storgeId = jsInterface.getItem("storageId");
                    int position = (Integer) v.getTag();
                    OrderBottom orderBottom = (OrderBottom) orderAdapter.getOrders().get(position);
                    orderId = orderBottom.getOrderId();

                    OrderItemInfo orderItemInfo = null;
                    boolean hasRefund = orderBottom.getHasRefundAppliedOrRefused();
                    String executeShopId = orderBottom.getExecuteGuideShopId();
                    String type = orderBottom.getOrderType();

                    // Linear search by order id with no break, so if ids repeat, the last match
                    // wins.
                    for (int i = 0; i < orderItems.size(); i++) {
                        if (orderId.equals(orderItems.get(i).getOrderId())) {
                            orderItemInfo = orderItems.get(i);
                        }
                    }

                    List<OrderItemDetail> orderItemDtoList = orderItemInfo.getOrderItemDtoList();
                    String status = null;
                    if (orderItemDtoList != null) {

                        // status becomes "1" if any item has refundStatus "3", "4" or "13"; a null
                        // item list leaves it null.
                        for (int i = 0; i < orderItemDtoList.size(); i++) {
                            String refundStatus = orderItemDtoList.get(i).getRefundStatus();

                            // 任一商品处于这些退款状态时标记为"1"
                            if ("3".equals(refundStatus) || "4".equals(refundStatus) || "13".equals(refundStatus)) {

                                status = "1";
                            }
                        }
                    }
                    // When the refund flag is set, order type "2" with an executing shop equal to
                    // the local storageId gets message "1". Otherwise a refund status found above
                    // gets "3", and anything else gets "2". Example: hasRefund true, type "1",
                    // status null gives the blank "2" dialog.
                    if (hasRefund) {
                        if ("2".equals(type) && storgeId.equals(executeShopId)) {
                            showRefundDialog("1");

                        } else if ("1".equals(status)) {  //当前单据有商品处于退款中状态
                            showRefundDialog("3");
                        } else {
                            showRefundDialog("2");
                        }
                    } else {
                        // Without a refund, an order executed by the local storage opens the
                        // shipment page with orderId stored first. Any other order shows a contact
                        // dialog: example storageId "A", executing shop "B", empty guide id gives
                        // the storage dialog, and a non-empty guide id gives the guide dialog.
                        if (storgeId.equals(orderBottom.getExecuteGuideShopId())) {
                            jsInterface.setItem("orderId", orderId);
                            Intent intent = new Intent();
                            intent.setClass(OrderDeliverActivity.this, NormalActivity.class);
                            intent.putExtra("url", AppConfig.baseUrl + "click-delivery/unabl-shipment.html");
                            startActivity(intent);

                        } else {
                            String storgeName = orderItemInfo.getOrderAtom().getExecuteShopName();
                            String ownerName = orderItemInfo.getStorageOwnerName();
                            String noverName = orderItemInfo.getOrderAtom().getExecuteGuideName();
                            String storgeNumber = orderItemInfo.getStorageLinkPhone();
                            String ownerPhone = orderItemInfo.getStorageOwnerPhone();
                            String phone = orderItemInfo.getOrderAtom().getServeGuidePhone();

                            if (StringUtils.isEmpty(orderItemInfo.getOrderAtom().getExecuteGuideId())) {
                                showStorageContactDialog(storgeName, storgeNumber, ownerName, ownerPhone);
                            } else {
                                showContactDialog(noverName, phone);

                            }

                        }
                    }
                }
                break;

            case R.id.order_content_layout://点击进入订单详情

                // Here the tag is also a row position, but the row is cast to OrderContent.
                int position = (Integer) v.getTag();
                OrderContent orderContent = (OrderContent) orderAdapter.getOrders().get(position);
                Intent intent = new Intent();
                intent.setClass(OrderDeliverActivity.this, NormalActivity.class);
                    selectedOrderId = orderContent.getOrderId();
                    // orderId and orderState are written to local storage before startActivity, so
                    // the detail page can read them when it loads.
                    jsInterface.setItem("orderId", selectedOrderId);
                    jsInterface.setItem("orderState", "1");
                    String source = orderContent.getSource();
                    // Source "1" or "3" opens the order-store detail page and every other value,
                    // including null, opens the wechat-order-center page; both receive orderType
                    // as a query parameter.
                    if ("1".equals(source) || "3".equals(source)) {
                        intent.putExtra("url", AppConfig.baseUrl + "order-store/order-store-detail.html?orderType=" + orderType);
                    } else {
                        intent.putExtra("url", AppConfig.baseUrl + "wechat-order-center/wechat-order-detail.html?orderType=" + orderType);
                    }
                startActivity(intent);

                break;
            case R.id.order_memo_info_layout:// 备注信息点击

                // Unlike the other buttons, the memo row's tag is the order id string itself.
                // Recording it lets a later onSearchResult with flag 0 update this row's remark
                // flag.
                orderId = (String) v.getTag();
                selectedOrderId = orderId;//更新被选中的orderId
                intent = new Intent();
                intent.setClass(this, NormalActivity.class);
                intent.putExtra("url", AppConfig.baseUrl + "note-page/order-memo-record.html?orderId=" + orderId);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onSelected(String storageId, String storageName) {
        selectedStorageId = storageId;
        titleView.setText(storageName);
        needResetList = true;
        reloadFirstPage();
    }

    @Override
    public void onSearchClick(View v) {
        reloadFirstPage();
    }

    @Override
    public void onRefresh() {
        // The spinner is set explicitly here and cleared in onSuccess3.
        refreshLayout.setRefreshing(true);
        reloadFirstPage();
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
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Near bottom means within five rows of the end. Example: first 40, visible 10, total 55
        // gives 55 >= 55, true; with total 56 it is false.
        isNearBottom = firstVisibleItem + visibleItemCount + 5 >= totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Acts only when scrolling stops. isRefresh is cleared even on the last page, where no
        // request is sent; it stays false until reloadFirstPage or a load-more response resets it.
        // Example: pageNo 2, totalPage 3 requests page 3 and blocks further requests until it
        // succeeds.
        if (scrollState == SCROLL_STATE_IDLE && isNearBottom && canLoadMore) {
            isRefresh = false;
            if (pageNo < totalPage) {
                canLoadMore = false;
                pageNo += 1;
                requestOrders();
            }
        }
    }

    @Override
    public String getPageName() {
        // Returns an empty page name to the base class.
        return "";
    }

    @Override
    protected void onDestroy() {
        // The popup instance is shared, so it is reset here before the activity is torn down.
        if (OrderClaimPopup.getInstance() != null) {
            OrderClaimPopup.getInstance().reset();
        }
        super.onDestroy();
    }
}
