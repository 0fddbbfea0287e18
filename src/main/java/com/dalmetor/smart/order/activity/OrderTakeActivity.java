/*
 * Lists orders for receipt and pickup handling in a swipe-to-refresh ListView, paged from the
 * server and filtered by a store chosen in a popup and by the search box text. Requests go out
 * through OrderListRequest and GetRequest with this activity as the callback, and onSuccess3
 * routes each response by network type. Page loads replace or extend the adapter, a receipt
 * confirmation marks the order's bottom row, and a pickup confirmation removes all rows of that
 * order. Row views carry a position or order id as their tag, and onClick turns the tag into an
 * Order, records currentOrderId and opens a dialog or a web page. Later responses and
 * onSearchResult act on whichever order was tapped last.
 */
package com.dalmetor.smart.order.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalmetor.R;
import com.dalmetor.util.ApiUrls;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.comm.base.EditSearchBaseActivity;
import com.dalmetor.comm.view.CallDialog;
import com.dalmetor.comm.view.ConfirmDialog;
import com.dalmetor.comm.view.IconCenterEditTextView;
import com.dalmetor.comm.view.LoadingDialog;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.GetRequest;
import com.dalmetor.lib.core.callback.RequestFactory;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.order.adapter.OrderAdapter2;
import com.dalmetor.order.ui.OrderClaimPopup;
import com.dalmetor.order.ui.OrderListConverter;
import com.dalmetor.order.ui.OrderListRequest;
import com.dalmetor.order.ui.OrderRemarkUpdater;
import com.dalmetor.smart.order.entity.Order;
import com.dalmetor.smart.order.entity.OrderBottom;
import com.dalmetor.smart.order.entity.OrderContent;
import com.dalmetor.smart.order.entity.OrderHeader;
import com.dalmetor.smart.order.entity.OrderItemInfo;
import com.dalmetor.smart.order.entity.OrderResult;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OrderTakeActivity extends EditSearchBaseActivity implements IconCenterEditTextView.OnSearchClickListener, SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, View.OnClickListener, OrderClaimPopup.OnClaimSelectedListener, EditSearchBaseActivity.SearchResultListener {
  TextView titleView;
  ImageView selectImage;
  ListView listView;
  SwipeRefreshLayout refreshLayout;
  IconCenterEditTextView searchView;
  View noOrderLayout;
  LinearLayout haveOrderLayout;

  /**
   * True means the next list response replaces the adapter's contents, and false means it is
   * appended.
   */
  private boolean firstPage = true;
  private int pageNo = 1;
  /**
   * Sent as the page size with every list request.
   */
  private int pageSize = 1;
  /**
   * Taken from the pagination of each list response; scroll paging stops once pageNo reaches it.
   */
  private int totalPage;
  /**
   * Null until a store is picked in the filter popup; passed as is to each list request.
   */
  private String storeId;
  /**
   * Set true when a list page arrives and false when the next page is requested, so scroll paging
   * sends one request and then waits for its response.
   */
  private boolean loading;
  /**
   * When true, the next first-page response builds a new adapter instead of clearing the old one.
   */
  private boolean resetList;
  private OrderAdapter2 adapter;
  /**
   * Updated on every scroll and read when scrolling stops.
   */
  private boolean atListEnd;
  /**
   * From the "ORDER_TYPE" intent extra, default 0; sent with list requests and appended to the
   * order detail URLs.
   */
  private int orderType;
  /**
   * Order the last tapped row or dialog refers to; confirmation responses and remark updates match
   * rows against it.
   */
  private String currentOrderId;

  /**
   * Restarts at page 1 in replace mode and keeps the current adapter unless resetList is set.
   */
  private void reloadOrders() {
    firstPage = true;
    pageNo = 1;
    loadOrders();
  }

  /**
   * Action "0" confirms receipt and sends network type 1, and any other action confirms pickup and
   * sends type 2. brandId and appkey are read from LocalStorage when the dialog opens, and the
   * dialog closes right after the request is sent, so the outcome is handled in onSuccess3.
   */
  private void showConfirmDialog(final String action, final String orderId) {
    final ConfirmDialog dialog = new ConfirmDialog(this);
    dialog.show();
    final TextView cancel = dialog.cancelButton;
    final TextView confirm = dialog.confirmButton;
    final TextView msg = dialog.messageView;
    if ("0".equals(action)) {
      msg.setText("是否确认收货?");
    } else {
      msg.setText("确定会员已提货?");
    }
    LocalStorage localStorage = new LocalStorage(this);
    final String brandId = localStorage.getItem("brandId");
    final String appKey = localStorage.getItem("appkey");
    confirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if ("0".equals(action)) {
          GetRequest request = RequestFactory.newGetRequest(OrderTakeActivity.this, ApiUrls.confirmReceiptPath, 1).addParam("brandId", brandId);
          request.addParam("orderId", orderId).setShowLoading(true);
          request.execute(OrderTakeActivity.this, appKey);
        } else {
          GetRequest request = RequestFactory.newGetRequest(OrderTakeActivity.this, ApiUrls.selfTakePath, 2).addParam("brandId", brandId);
          request.addParam("orderId", orderId).setShowLoading(true);
          request.execute(OrderTakeActivity.this, appKey);
        }
        dialog.dismiss();
      }
    });
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
  }

  /**
   * The info lines are blanked so only name and phone show. With an empty phone a toast shows
   * instead of the dialer, and the dialog closes either way.
   */
  private void showCallDialog(final String name, final String phone) {
    final CallDialog dialog = new CallDialog(this);
    dialog.show();
    final TextView callBtn = dialog.dialButton;
    final TextView phoneTxt = dialog.phoneView;
    final TextView nameTxt = dialog.titleView;
    final TextView orderIdTxt = dialog.infoView1;
    final TextView orderNumTxt = dialog.infoView2;
    final TextView storeTxt = dialog.infoView3;
    nameTxt.setText(name);
    phoneTxt.setText(phone);
    orderIdTxt.setText("");
    orderNumTxt.setText("");
    storeTxt.setText("");
    callBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!StringUtils.isEmpty(phone)) {
          // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
          // call.
          Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("" + phone));
          startActivity(intent);
        } else {
          ToastUtils2.showCenterToast(OrderTakeActivity.this, "电话号码为空");
        }
        dialog.dismiss();
      }
    });
  }

  /**
   * The popup is a shared instance anchored at the title; the chosen store comes back through
   * onSelected.
   */
  private void showFilterDialog() {
    OrderClaimPopup popup = OrderClaimPopup.getInstance();
    popup.show(this, titleView, "2");
    popup.setListener(this);
  }

  /**
   * Flag "0" shows the receipt message; any other flag leaves the message empty.
   */
  private void showSuccessToast(String flag) {
    final LoadingDialog dialog = new LoadingDialog(this);
    dialog.show();
    final TextView messageView = dialog.messageView;
    if ("0".equals(flag)) {
      messageView.setText("确认收货成功!");
    } else {
      messageView.setText("");
    }
    final Timer timer = new Timer();
    // Runs on the Timer's own thread about 1000 ms after scheduling and then stops that timer.
    TimerTask task = new TimerTask() {
      @Override
      public void run() {
        dialog.dismiss();
        timer.cancel();
      }
    };
    timer.schedule(task, 1000L);
    // If the dialog is not showing by now, the timer is cancelled so the task never runs.
    if (!dialog.isShowing()) {
      timer.cancel();
    }
  }

  private List<Order> toOrderList(List<OrderItemInfo> orderAll) {
    return OrderListConverter.convert(orderAll);
  }

  /**
   * Reads the trimmed search text at each call, so later pages use whatever the box holds at that
   * moment.
   */
  private void loadOrders() {
    String orderCode = searchView.getText().toString().trim();
    OrderListRequest.queryOrders(this, orderCode, pageSize, orderType, pageNo, storeId, "2", this);
  }

  /**
   * Setting resetList makes the first-page response for the new store build a fresh adapter.
   */
  @Override
  public void onSelected(String storeId, String storeName) {
    this.storeId = storeId;
    titleView.setText(storeName);
    resetList = true;
    reloadOrders();
  }

  @Override
  public String getPageName() {
    return "";
  }

  public void initViews() {
    searchView = (IconCenterEditTextView) findViewById(R.id.searchView);
    refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
    listView = (ListView) findViewById(R.id.outListView);
    haveOrderLayout = (LinearLayout) findViewById(R.id.order_have_view);
    noOrderLayout = findViewById(R.id.noOrder_layout);
    titleView = (TextView) findViewById(R.id.title);
    selectImage = (ImageView) findViewById(R.id.img_select);
    titleView.setText("");
    searchView.setOnSearchClickListener(this);
    refreshLayout.setOnRefreshListener(this);
    listView.setOnScrollListener(this);
    selectImage.setOnClickListener(this);
    titleView.setOnClickListener(this);
    // The adapter is only created in onSuccess3's first-page branch when resetList is true, so
    // this must be set before the first load.
    resetList = true;
    orderType = getIntent().getIntExtra("ORDER_TYPE", 0);
    loadOrders();
    setSearchResultListener(this);
  }

  @Override
  public void onResponseCode(int networkType, Response response) {
    super.onResponseCode(networkType, response);
  }

  @Override
  public void onSuccess3(int networkType, Response response) {
    // The refresh spinner stops for every response type, not only for list pages.
    refreshLayout.setRefreshing(false);
    super.onSuccess3(networkType, response);
    // 0: order list page, 1: receipt confirmed, 2: pickup confirmed
    if (networkType == 0) {
      loading = true;
      ResultDto<OrderResult> ret = JsonUtil.getInstance().fromJson(
        response.get().toString(),
        new TypeToken<ResultDto<OrderResult>>() {
        }.getType()
      );
      // A response without a result object, pagination or results shows the empty layout and
      // leaves the adapter and page state as they were.
      if (ret.getResultObject() == null || ret.getResultObject().getPagination() == null || ret.getResultObject().getResults() == null) {
        haveOrderLayout.setVisibility(View.GONE);
        noOrderLayout.setVisibility(View.VISIBLE);
        return;
      }
      totalPage = ret.getResultObject().getPagination().getTotalPage();
      List<Order> orders = toOrderList(ret.getResultObject().getResults());
      if (firstPage) {
        if (resetList) {
          adapter = new OrderAdapter2(orders, this);
          adapter.setOnClickListener(this);
          listView.setAdapter(adapter);
          resetList = false;
        } else {
          adapter.clear();
          adapter.addOrders(orders);
          adapter.notifyDataSetChanged();
        }
      } else {
        adapter.addOrders(orders);
        adapter.notifyDataSetChanged();
        firstPage = true;
      }
      // A total of zero pages shows the empty layout even though the adapter was just filled.
      if (totalPage == 0) {
        haveOrderLayout.setVisibility(View.GONE);
        noOrderLayout.setVisibility(View.VISIBLE);
      } else {
        haveOrderLayout.setVisibility(View.VISIBLE);
        noOrderLayout.setVisibility(View.GONE);
      }
    } else if (networkType == 1) {
      // Rows stay in the list; only the matching bottom rows get executeGuideStatus "3" before the
      // redraw.
      List<Order> orders = adapter.getOrders();
      for (Order order : orders) {
        if (order instanceof OrderBottom) {
          OrderBottom orderBottom = (OrderBottom) order;
          if (orderBottom.getOrderId().equals(currentOrderId)) {
            orderBottom.setExecuteGuideStatus("3");
          }
        }
      }
      adapter.notifyDataSetChanged();
      showSuccessToast("0");
    } else if (networkType == 2) {
      List<Order> orders = adapter.getOrders();
      // Removing through the iterator lets the header, content and bottom rows of the order be
      // dropped while the list is being walked.
      Iterator<Order> iter = orders.iterator();
      while (iter.hasNext()) {
        Order order = iter.next();
        if (order instanceof OrderHeader && ((OrderHeader) order).getOrderId().equals(currentOrderId)) {
          iter.remove();
        }
        if (order instanceof OrderContent && ((OrderContent) order).getOrderId().equals(currentOrderId)) {
          iter.remove();
        }
        if (order instanceof OrderBottom && ((OrderBottom) order).getOrderId().equals(currentOrderId)) {
          iter.remove();
        }
      }
      // If the removed order was the last one, the empty layout is shown.
      if (orders.size() != 0) {
        haveOrderLayout.setVisibility(View.VISIBLE);
        noOrderLayout.setVisibility(View.GONE);
      } else {
        haveOrderLayout.setVisibility(View.GONE);
        noOrderLayout.setVisibility(View.VISIBLE);
      }
      adapter.setOrders(orders);
      adapter.notifyDataSetChanged();
      showSuccessToast("1");
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.img_select:
      case R.id.title:
        showFilterDialog();
        break;
      case R.id.order_memo_info_layout:
        // This row's tag is the order id string itself, not a position.
        currentOrderId = (String) v.getTag();
        Intent memoInfo = new Intent();
        memoInfo.setClass(this, NormalActivity.class);
        memoInfo.putExtra("url", AppConfig.baseUrl + "note-page/order-memo-record.html?orderId=" + currentOrderId);
        startActivity(memoInfo);
        break;
      case R.id.order_content_layout:
        LocalStorage localStorage = new LocalStorage(this);
        // The tag is the row's position in the adapter's flat list, and that row must be an
        // OrderContent for the cast to succeed.
        int location = (Integer) v.getTag();
        OrderContent orderContent = (OrderContent) adapter.getOrders().get(location);
        Intent intent = new Intent();
        intent.setClass(this, NormalActivity.class);
        currentOrderId = orderContent.getOrderId();
        // The order id is also written to LocalStorage for use by the web page that opens.
        localStorage.setItem("orderId", currentOrderId);
        // Source "1" or "3" opens the store order detail page, and any other source opens the
        // WeChat order detail page.
        if ("1".equals(orderContent.getSource()) || "3".equals(orderContent.getSource())) {
          intent.putExtra("url", AppConfig.baseUrl + "order-store/order-store-detail.html?orderType=" + orderType);
        } else {
          intent.putExtra("url", AppConfig.baseUrl + "wechat-order-center/wechat-order-detail.html?orderType=" + orderType);
        }
        startActivity(intent);
        break;
      case R.id.btn_order_taked:
        Object tag = v.getTag();
        if (tag instanceof Integer) {
          int position = (Integer) tag;
          OrderBottom bottom = (OrderBottom) adapter.getOrders().get(position);
          currentOrderId = bottom.getOrderId();
          showConfirmDialog("0", currentOrderId);
        }
        break;
      case R.id.order_custom_takeGoods:
        Object takeGoodsTag = v.getTag();
        if (takeGoodsTag instanceof Integer) {
          int position = (Integer) takeGoodsTag;
          OrderBottom bottom = (OrderBottom) adapter.getOrders().get(position);
          currentOrderId = bottom.getOrderId();
          showConfirmDialog("1", currentOrderId);
        }
        break;
      case R.id.order_custom_remind:
        Object remindTag = v.getTag();
        if (remindTag instanceof Integer) {
          int position = (Integer) remindTag;
          OrderBottom bottom = (OrderBottom) adapter.getOrders().get(position);
          currentOrderId = bottom.getOrderId();
          String userName = bottom.getConsignee();
          String userPhone = bottom.getConsigneeTelephone();
          String consignMobilephone = bottom.getConsigneeMobilephone();
          String customName = bottom.getCustomName();
          String customMobilePhone = bottom.getCustomMobilePhone();
          // Name prefers customName over consignee. Phone prefers customMobilePhone, then
          // consignee mobile, then consignee telephone; for example, with only a consignee
          // telephone set, that number is the one shown.
          if (!StringUtils.isEmpty(customName)) {
            userName = customName;
          }
          if (!StringUtils.isEmpty(customMobilePhone)) {
            userPhone = customMobilePhone;
          } else if (!StringUtils.isEmpty(consignMobilephone)) {
            userPhone = consignMobilephone;
          }
          showCallDialog(userName, userPhone);
        }
        break;
      case R.id.order_check_logistics:
        Object logisticsTag = v.getTag();
        if (logisticsTag instanceof Integer) {
          // The order id goes both to LocalStorage and into the URL query, with count and image
          // URL beside it.
          LocalStorage logisticsStorage = new LocalStorage(this);
          int position = (Integer) logisticsTag;
          OrderBottom bottom = (OrderBottom) adapter.getOrders().get(position);
          logisticsStorage.setItem("order_logistics_orderId", bottom.getOrderId());
          HashMap<String, Object> params = new HashMap<String, Object>();
          params.put("pageFrom ", 0);
          params.put("orderId", bottom.getOrderId());
          params.put("count", bottom.getSumAmount());
          params.put("imgUrl", bottom.getMainPicUrl());
          String url = StringUtils.buildUrl(AppConfig.baseUrl + "order-logistics/logistics-detail.html", params);
          Intent logisticsIntent = new Intent();
          logisticsIntent.setClass(this, NormalActivity.class);
          logisticsIntent.putExtra("url", url);
          startActivity(logisticsIntent);
        }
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
    // Resets the shared popup so its state does not carry into the next screen that uses it.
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
    // The spinner is turned off again in onSuccess3 when the response arrives.
    refreshLayout.setRefreshing(true);
    reloadOrders();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // true when within five rows of the end of the list
    this.atListEnd = firstVisibleItem + visibleItemCount + 5 >= totalItemCount;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (scrollState != SCROLL_STATE_IDLE || !this.atListEnd || !loading) {
      return;
    }
    // firstPage turns false even when pageNo has already reached totalPage; reloadOrders sets it
    // back to true.
    firstPage = false;
    if (pageNo < totalPage) {
      loading = false;
      pageNo++;
      loadOrders();
    }
  }

  @Override
  public void onSearchClick(View view) {
    reloadOrders();
  }

  /**
   * orderNo 0 updates the remark flag of currentOrderId with the message in place, while orderNo 1
   * reloads from page 1.
   */
  @Override
  public void onSearchResult(String message, int orderNo) {
    if (orderNo == 0) {
      List<Order> orderList = adapter.getOrders();
      OrderRemarkUpdater.updateRemarkFlag(orderList, currentOrderId, message);
      adapter.setOrders(orderList);
      adapter.notifyDataSetChanged();
    } else if (orderNo == 1) {
      reloadOrders();
    }
  }
}
