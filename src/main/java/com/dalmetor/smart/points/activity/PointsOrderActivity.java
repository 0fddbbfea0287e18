/*
 * Shows a customer's points-mall orders as a paged, pull-to-refresh list. initViews wires the
 * views and requests page 1 for the customId Intent extra; onSuccess3 parses an order page and
 * hands it to renderPage, which flattens each order into header, content and footer rows for
 * PointsOrderAdapter. Scrolling to the last row requests the next page, guarded by the shared
 * loading, hasMore and page fields, and onResponseCode rolls page back after a failure. Tapping an
 * order's detail button opens PointsOrderDetailActivity with that order id.
 */
package com.dalmetor.smart.points.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.points.order.adapter.PointsOrderAdapter;
import com.dalmetor.points.order.api.PointsOrderRequests;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.smart.points.entity.OrderItemBase;
import com.dalmetor.smart.points.entity.PointsCouponRuleDto;
import com.dalmetor.smart.points.entity.PointsGoodsRuleDto;
import com.dalmetor.smart.points.entity.PointsOrderContentCoupon;
import com.dalmetor.smart.points.entity.PointsOrderContentGoods;
import com.dalmetor.smart.points.entity.PointsOrderDto;
import com.dalmetor.smart.points.entity.PointsOrderFooter;
import com.dalmetor.smart.points.entity.PointsOrderHeader;
import com.dalmetor.smart.points.entity.PointsOrderItemDto;
import com.dalmetor.smart.points.entity.PointsOrderPageInfo;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class PointsOrderActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {


    /**
     * One footer row reused for every page; it shows either a loading spinner or the end-of-list
     * message.
     */
    private View footerView;
    private TextView footerMsgText;
    private ProgressBar footerProgressBar;
    private PointsOrderAdapter adapter;

    /**
     * 1-based number of the last page requested; onScroll increments it before a request,
     * onRefresh resets it to 1, and a failed request decrements it again.
     */
    private int page = 1;
    private int pageSize = 20;
    private String customId;
    /**
     * Set true once a page has rendered or a page request has failed, which allows onScroll to
     * request the next page. onScroll clears it so the same scroll cannot send the request twice.
     */
    private boolean loading;
    /**
     * True when the last rendered page's Pagination reports more pages than the current page
     * number; false until the first page renders, so scrolling cannot load more before then.
     */
    private boolean hasMore;
    /**
     * Flattened rows for all pages loaded so far; the adapter is built on this same list, so it is
     * changed in place and followed by notifyDataSetChanged rather than replaced.
     */
    private List<OrderItemBase> items = new ArrayList<>();

    TextView titleView;
    ListView listView;
    SwipeRefreshLayout refreshLayout;

    /**空布局页面**/
    View emptyView;
    TextView emptyText;

    @Override
    public String getPageName() {
        return "积分商城订单";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_order);
        initViews();
    }

    /**
     * Turns each order into consecutive rows: one header, one content row per line item, then one
     * footer. For example an order with one goods item and one coupon item yields four rows:
     * header, goods, coupon, footer. Items whose goodsType is neither 1 nor 2 get no row.
     */
    private List<OrderItemBase> convertToItems(List<PointsOrderDto> pointsOrderDtoList) {
        List<OrderItemBase> itemBases = new ArrayList<>();
        for (PointsOrderDto orderDto : pointsOrderDtoList) {
            PointsOrderHeader orderHeader = new PointsOrderHeader();
            orderHeader.setType(OrderItemBase.TYPE_HEADER);
            orderHeader.setStatus(orderDto.getOrderStatus());
            orderHeader.setCloseTime(orderDto.getCloseTime());//订单关闭时间
            orderHeader.setOrderId(orderDto.getOrderId());
            itemBases.add(orderHeader);
            List<PointsOrderItemDto> pointsOrderItemDtos = orderDto.getOrderItemDtos();
            for (PointsOrderItemDto orderItemDto : pointsOrderItemDtos) {
                if (orderItemDto.getGoodsType() == 1) {//商品
                    PointsOrderContentGoods orderContentGoods = new PointsOrderContentGoods();
                    orderContentGoods.setGoodsName(orderItemDto.getGoodsName());
                    orderContentGoods.setOrderId(orderDto.getOrderId());
                    orderContentGoods.setItemStatus(orderItemDto.getOrderItemStatus());
                    orderContentGoods.setItemIntegral(orderItemDto.getOrderItemIntegral());
                    orderContentGoods.setIntegral(orderItemDto.getIntegral());
                    orderContentGoods.setItemNum(orderItemDto.getOrderItemNum());
                    orderContentGoods.setType(OrderItemBase.TYPE_CONTENT_GOODS);
                    // Color, size and main picture come from this item's own rule JSON rather than
                    // from fields on the item DTO.
                    PointsGoodsRuleDto pointsGoodsRuleDto = JsonUtil.getInstance().fromJson(orderItemDto.getGoodsRuleContent(), PointsGoodsRuleDto.class);
                    orderContentGoods.setColorName(pointsGoodsRuleDto.getColorName());
                    orderContentGoods.setSizeName(pointsGoodsRuleDto.getSizeName());
                    orderContentGoods.setMainPicUrl(pointsGoodsRuleDto.getMainPicUrl());
                    itemBases.add(orderContentGoods);
                } else if (orderItemDto.getGoodsType() == 2) {//优惠券
                    PointsOrderContentCoupon orderContentCoupon = new PointsOrderContentCoupon();
                    orderContentCoupon.setGoodsName(orderItemDto.getGoodsName());
                    orderContentCoupon.setOrderId(orderDto.getOrderId());
                    orderContentCoupon.setItemStatus(orderItemDto.getOrderItemStatus());
                    orderContentCoupon.setItemIntegral(orderItemDto.getOrderItemIntegral());
                    orderContentCoupon.setIntegral(orderItemDto.getIntegral());
                    orderContentCoupon.setItemNum(orderItemDto.getOrderItemNum());
                    orderContentCoupon.setType(OrderItemBase.TYPE_CONTENT_COUPON);
                    PointsCouponRuleDto pointsCouponRuleDto = JsonUtil.getInstance().fromJson(orderItemDto.getGoodsRuleContent(), PointsCouponRuleDto.class);
                    orderContentCoupon.setPointsCouponRuleDto(pointsCouponRuleDto);
                    itemBases.add(orderContentCoupon);
                }
            }
            PointsOrderFooter orderFooter = new PointsOrderFooter();
            orderFooter.setTotalSum(orderDto.getTotalSum());
            orderFooter.setOrderId(orderDto.getOrderId());
            orderFooter.setTotalIntegral(orderDto.getTotalIntegral());
            orderFooter.setExpCompNum(orderDto.getExpCompNum());
            orderFooter.setType(OrderItemBase.TYPE_FOOTER);
            itemBases.add(orderFooter);
        }
        return itemBases;
    }

    /**
     * 查询客户的积分商城订单列表
     */
    private void loadOrders() {
        // Reads the current page and pageSize fields, so page is set before calling; the final 0
        // matches the case onSuccess3 parses as an order page and the branch onResponseCode rolls
        // back.
        PointsOrderRequests.requestCustomerOrders(this, new LocalStorage(this), this, customId, page, pageSize,0);
    }

    private void setupListeners() {
        adapter.setClickListener(this);
    }

    /**
     * Only the first page decides the empty state; later pages only append rows, so they cannot
     * turn a non-empty list empty.
     */
    private void updateEmptyView() {
        if (page == 1) {
            if (items != null && items.size() >= 1) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                emptyText.setText("暂无积分订单");
            }
        }
    }

    public void initViews() {
        titleView = (TextView) findViewById(R.id.naviBar_title);
        listView = (ListView) findViewById(R.id.pointsOrder_listView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.pointsOrder_swipeRefreshLayout);
        emptyView = findViewById(R.id.pointsOrder_none);
        emptyText = (TextView) findViewById(R.id.noneData_txt);
        titleView.setText("订单列表");
        customId = getIntent().getStringExtra("customId");
        footerView = getLayoutInflater().inflate(R.layout.footer, null);
        footerMsgText = footerView.findViewById(R.id.listViewFooter_msg);
        footerProgressBar = footerView.findViewById(R.id.listViewFooter_progressBar);
        footerView.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setOnScrollListener(this);
        listView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        adapter = new PointsOrderAdapter(items, this);
        listView.setAdapter(adapter);
        setupListeners();
        loadOrders();
    }

    /**
     * Page 1 replaces the list and ends the pull-to-refresh spinner; later pages append. For
     * example with totalPage 3, pages 1 and 2 set hasMore true and page 3 sets it false, switching
     * the footer to the end message. A null Pagination also ends paging.
     */
    public void renderPage(PointsOrderPageInfo pageInfo) {
        if (page == 1) {
            refreshLayout.setRefreshing(false);
            items.clear();
        }
        // Re-arms onScroll so the next scroll to the last row may request another page, provided
        // hasMore is set below.
        loading = true;

        if (pageInfo.getPagination() == null || !(pageInfo.getPagination().getTotalPage() > page)) {
            hasMore = false;
        } else {
            hasMore = true;
        }
        items.addAll(convertToItems(pageInfo.getList()));
        adapter.notifyDataSetChanged();
        // The footer stays hidden for an empty list so only the empty view shows.
        if (items.size() > 0) {
            footerView.setVisibility(View.VISIBLE);
        } else {
            footerView.setVisibility(View.GONE);
        }
        if (!hasMore) {
            footerMsgText.setText("已经到最底部啦~");
            footerProgressBar.setVisibility(View.GONE);
        } else {
            footerMsgText.setText("数据正在加载......");
            footerProgressBar.setVisibility(View.VISIBLE);
        }
        updateEmptyView();
    }

    @Override
    public void onResponseCode(int what,Response response) {
        super.onResponseCode(what,response);
        // Runs on failures only; it stops the spinner, so it cannot keep spinning after a failed
        // request.
        refreshLayout.setRefreshing(false);
        if (what == 0) {
            // A failed page request restores the page number so a later scroll asks for it again.
            if (page > 1) {
                page -= 1;
            }
            loading = true;
        }
    }

    @Override
    public void onSuccess3(int what,Response response) {
        super.onSuccess3(what,response);
        switch (what) {
            case 0:
                // The body is parsed as a ResultDto wrapping PointsOrderPageInfo; the TypeToken
                // keeps the generic type for Gson.
                ResultDto<PointsOrderPageInfo> resultDto = JsonUtil.getInstance()
                        .fromJsonType(response.get().toString(), new TypeToken<ResultDto<PointsOrderPageInfo>>() {
                        }.getType());
                renderPage(resultDto.getResultObject());
                break;
            // Code 1 reloads from the first page through onRefresh.
            case 1:
                onRefresh();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.listViewFooter_layout:
                // Tapping the footer removes it from the list; onScroll adds it back before
                // requesting another page.
                listView.removeFooterView(footerView);
                break;
            case R.id.pointsOrderItem_footer_detail:
                // The order id is read from the tag of the clicked view and passed on as the
                // orderId extra.
                String selectOrderId = (String) v.getTag();
                Intent intent = new Intent(this, PointsOrderDetailActivity.class);
                intent.putExtra("orderId", selectOrderId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Back to the first page, so renderPage clears the old rows when the response arrives.
        page = 1;
        loadOrders();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last position, footer included, is visible and more pages exist. For
        // example 12 rows plus the footer give totalItemCount 13, so it fires at last visible
        // position 12. loading is cleared first because onScroll keeps firing while the list sits
        // at the bottom.
        if (listView.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount > 0 && hasMore && loading) {
            loading = false;
            int footerViewCount = listView.getFooterViewsCount();
            if (footerViewCount == 0) {
                listView.addFooterView(footerView);
            }
            page += 1;
            loadOrders();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
