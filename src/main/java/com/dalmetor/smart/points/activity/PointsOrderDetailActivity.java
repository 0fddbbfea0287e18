/*
 * Shows one points-mall order as a list. The order id arrives as an intent extra, a detail request
 * is sent on create, and onSuccess3 parses the reply into orderDto and flattens it into header,
 * item and footer rows for PointsOrderAdapter. The adapter is given this activity as its click
 * listener, and onClick handles the two footer button ids: one opens a logistics web page in
 * NormalActivity, the other sends a confirm-receipt request. A confirm success re-requests the
 * detail, so the list is rebuilt from fresh data. orderDto is the shared state: it is null until
 * the first detail reply, and the onClick helpers read it.
 */
package com.dalmetor.smart.points.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dalmetor.R;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.points.order.adapter.PointsOrderAdapter;
import com.dalmetor.points.order.api.PointsOrderRequests;
import com.dalmetor.smart.points.entity.OrderItemBase;
import com.dalmetor.smart.points.entity.PointsCouponRuleDto;
import com.dalmetor.smart.points.entity.PointsGoodsRuleDto;
import com.dalmetor.smart.points.entity.PointsOrderContentCoupon;
import com.dalmetor.smart.points.entity.PointsOrderContentGoods;
import com.dalmetor.smart.points.entity.PointsOrderDto;
import com.dalmetor.smart.points.entity.PointsOrderFooter;
import com.dalmetor.smart.points.entity.PointsOrderHeader;
import com.dalmetor.smart.points.entity.PointsOrderItemDto;
import com.yanzhenjie.nohttp.rest.Response;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：积分商城订单详情
 */
public class PointsOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The layout must be set before findViewById, and orderId must be read before the request that
     * uses it; a missing extra leaves orderId null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_order_detail);
        listView = (ListView) findViewById(R.id.pointsOrderDetail_listView);
        orderId = getIntent().getStringExtra("orderId");
        // The final 0 is the value onSuccess3 switches on for the detail reply.
        PointsOrderRequests.requestOrderDetail(this, new LocalStorage(this), this, orderId, 0);
    }

    @Override
    public String getPageName() {
        return "积分商城订单详情";
    }

    /**
     * Set once from the intent and reused for the refresh after a confirm.
     */
    String orderId = null;

    ListView listView;
    /**
     * Flattens an order into rows in a fixed order: one header, then one row per item whose
     * goodsType is 1 (goods) or 2 (coupon), then one footer; other goodsType values add no row. A
     * null order gives an empty list. For example, items of types 1, 3 and 2 give four rows:
     * header, goods, coupon, footer.
     */
    private List<OrderItemBase> buildItemList(PointsOrderDto orderDto) {
        if (orderDto == null)
            return new ArrayList<>();
        List<OrderItemBase> orderItemBases = new ArrayList<>();
        PointsOrderHeader orderHeader = new PointsOrderHeader();
        orderHeader.setType(OrderItemBase.TYPE_HEADER);
        orderHeader.setStatus(orderDto.getOrderStatus());
        orderHeader.setOrderId(orderDto.getOrderId());
        orderHeader.setCloseTime(orderDto.getCloseTime());
        orderItemBases.add(orderHeader);

        for (PointsOrderItemDto item : orderDto.getOrderItemDtos()) {
            if (item.getGoodsType() == 1) {

                //商品类型的处理
                PointsOrderContentGoods goods = new PointsOrderContentGoods();
                goods.setGoodsName(item.getGoodsName());
                goods.setOrderId(orderDto.getOrderId());//使用主订单号
                goods.setItemStatus(item.getOrderItemStatus());
                goods.setItemIntegral(item.getOrderItemIntegral());
                goods.setIntegral(item.getIntegral());
                goods.setItemNum(item.getOrderItemNum());
                goods.setType(OrderItemBase.TYPE_CONTENT_GOODS);

                // Colour, size and picture come from the item's JSON rule text, not from the
                // item's own fields.
                PointsGoodsRuleDto goodsRule = JsonUtil.getInstance().fromJson(item.getGoodsRuleContent(), PointsGoodsRuleDto.class);

                goods.setColorName(goodsRule.getColorName());
                goods.setSizeName(goodsRule.getSizeName());
                goods.setMainPicUrl(goodsRule.getMainPicUrl());

                orderItemBases.add(goods);
            } else if (item.getGoodsType() == 2) {
                PointsOrderContentCoupon coupon = new PointsOrderContentCoupon();
                coupon.setGoodsName(item.getGoodsName());
                coupon.setOrderId(orderDto.getOrderId());//使用主订单号
                coupon.setItemStatus(item.getOrderItemStatus());
                coupon.setItemIntegral(item.getOrderItemIntegral());
                coupon.setIntegral(item.getIntegral());
                coupon.setItemNum(item.getOrderItemNum());
                coupon.setType(OrderItemBase.TYPE_CONTENT_COUPON);
                // Coupon rows keep the whole parsed rule object instead of copying single fields.
                coupon.setPointsCouponRuleDto(JsonUtil.getInstance().fromJson(item.getGoodsRuleContent(), PointsCouponRuleDto.class));
                orderItemBases.add(coupon);
            }
        }
        //最后是footer
        PointsOrderFooter orderFooter = new PointsOrderFooter();
        // The footer gets the totals and the courier number; its closeTime is not set here.
        orderFooter.setTotalSum(orderDto.getTotalSum());
        orderFooter.setOrderId(orderDto.getOrderId());
        orderFooter.setTotalIntegral(orderDto.getTotalIntegral());
        orderFooter.setExpCompNum(orderDto.getExpCompNum());
        orderFooter.setType(OrderItemBase.TYPE_FOOTER);
        orderItemBases.add(orderFooter);
        return orderItemBases;
    }
    /**
     * Latest parsed detail, replaced on every detail reply and read by the logistics helpers.
     */
    private PointsOrderDto orderDto;

    /**
     * 统计兑换方式为2的订单项商品数量
     */
    private int sumExchangeItemNum() {
        // Needs orderDto to be set. Items with no exchangeWay of 2 give 0. Example: (way 2,
        // quantity 3), (way 1, quantity 5), (way 2, quantity 1) give 3 + 1 = 4.
        int sumItem = 0;
        for (PointsOrderItemDto one : orderDto.getOrderItemDtos()) {
            if (one.getExchangeWay() == 2) {
                sumItem += one.getOrderItemNum();
            }
        }
        return sumItem;
    }

    /**
     * Returns the main picture of the first item that is both goodsType 1 and exchangeWay 2,
     * parsing only that item's rule JSON; returns null when no item matches. Needs orderDto to be
     * set.
     */
    private String getFirstGoodsImageUrl() {
        String url=null;
        for (PointsOrderItemDto item : orderDto.getOrderItemDtos()) {
            if (item.getGoodsType() == 1&&item.getExchangeWay()==2) {
                //商品类型的处理
                PointsGoodsRuleDto goodsRule = JsonUtil.getInstance().fromJson(item.getGoodsRuleContent(), PointsGoodsRuleDto.class);
                url = goodsRule.getMainPicUrl();
                break;
            }
        }
        return url;
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        switch (what) {
            case 0:
                // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson
                // parses the nested result as PointsOrderDto.
                Type originalType = new TypeToken<ResultDto<PointsOrderDto>>() {
                }.getType();
                ResultDto<PointsOrderDto> object = JsonUtil.getInstance().fromJsonByType(response.get().toString(), originalType);
                orderDto = object.getResultObject();

                // A new adapter is built on every detail reply, so a refresh replaces the whole
                // list rather than patching rows.
                PointsOrderAdapter orderAdapter = new PointsOrderAdapter(buildItemList(orderDto), this);
                orderAdapter.setClickListener(this);
                orderAdapter.setEditMode(true);
                listView.setAdapter(orderAdapter);
                break;
            case 1:
                ToastUtils2.showCenterToast(this, "确认收货成功!");
                // Reload so the rows show the order's state after receipt is confirmed.
                PointsOrderRequests.requestOrderDetail(this, new LocalStorage(this), this, orderId, 0);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pointsOrderItem_footer_exp:
                // Ignores the tap until the first detail reply has set orderDto, because both
                // helpers below dereference it.
                if (orderDto == null) return;
                Map<String,Object> parMap = new HashMap<>();
                // Logistics page parameters: pageFrom 1, the order id, the summed quantity of
                // exchangeWay-2 items, and the first matching goods picture, which may be null.
                parMap.put("pageFrom",1);
                parMap.put("orderId",orderDto.getOrderId());
                parMap.put("count",sumExchangeItemNum());
                parMap.put("imgUrl",getFirstGoodsImageUrl());
                final String url =  StringUtils.buildUrl(AppConfig.baseWebUrl+"order-logistics/logistics-detail.html",parMap);
                final Intent intent = new Intent(this, NormalActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.pointsOrderItem_footer_confirm:
                // The id comes from the clicked view's tag, not from the orderId field, which this
                // local shadows. The 1 is the value onSuccess3 matches for a confirm reply.
                String orderId = (String) v.getTag();
                PointsOrderRequests.confirmReceipt(this, new LocalStorage(this), this, orderId, 1);
                break;
        }

    }
}
