/*
 * Turns server order records into one list of Order rows for the list adapter, each row tagged
 * through setType: 1 header, 2 product, 3 bottom summary. Order-level fields from the record's
 * order atom are copied into the product and bottom rows as well, so each row can be bound and
 * clicked without looking back at its header. Rows keep the input order, and a record with n items
 * yields n + 2 rows, e.g. records with 1 and 3 items give 3 + 5 = 8 rows.
 */
package com.dalmetor.order.ui;

import com.dalmetor.comm.entity.BrandPropValDto;
import com.dalmetor.smart.order.entity.Order;
import com.dalmetor.smart.order.entity.OrderBottom;
import com.dalmetor.smart.order.entity.OrderContent;
import com.dalmetor.smart.order.entity.OrderHeader;
import com.dalmetor.smart.order.entity.OrderItemDetail;
import com.dalmetor.smart.order.entity.OrderItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 将订单数据拆分为列表项数据：
 *     每条订单 ->> 1条头部数据 + x条商品数据 + 1条底部数据
 */
public class OrderListConverter {

    public static List<Order> convert(List<OrderItemInfo> orderList) {
        List<Order> items = new ArrayList<>();

        // Null or empty input returns a new empty list, never null.
        if (orderList == null || orderList.size() == 0) return items;

        for (int i = 0; i < orderList.size(); i++) {
            OrderItemInfo info = orderList.get(i);

            // The header carries what OrderHeaderBinder reads: id, order type, source, shops,
            // date, take-own status and remark flag.
            OrderHeader header = new OrderHeader();
            header.setType(1);
            header.setOrderId(info.getOrderId());
            header.setSellerMark(info.getOrderAtom().getSellerMark());
            header.setOrderType(info.getOrderAtom().getOrderType());
            header.setExecuteGuideShopId(info.getOrderAtom().getExecuteGuideShopId());
            header.setOrderSource(info.getOrderAtom().getSource());
            header.setCreateDate(info.getOrderAtom().getCreateDate());
            header.setTakeOwnStatus(info.getOrderAtom().getTakeOwnStatus());
            header.setRemarkFlag(info.getOrderAtom().getRemarkFlag());
            header.setSourceShopId(info.getOrderAtom().getSourceShopId());
            items.add(header);

            // Each item becomes one type-2 row placed right after its header, in item order.
            for (int j = 0; j < info.getOrderItemDtoList().size(); j++) {
                OrderItemDetail orderItemDetail = info.getOrderItemDtoList().get(j);

                OrderContent content = new OrderContent();
                content.setType(2);
                content.setComdName(orderItemDetail.getComdName());
                content.setMoneyAmount(orderItemDetail.getSalePrice().getAmount());
                content.setSpuMerchantCode(orderItemDetail.getSpuMerchantCode());

                // The first two sale property values are also stored as value and sortValue, so
                // each item needs at least two entries and their values are cast to String.
                List<BrandPropValDto> salePropValues = orderItemDetail.getSalePropValues();
                content.setSalePropValues(salePropValues);
                content.setValue((String)salePropValues.get(0).getValue());
                content.setSortValue((String)salePropValues.get(1).getValue());
                content.setAmount(orderItemDetail.getAmount());
                content.setMainPicUrl(orderItemDetail.getMainPicUrl());
                content.setRefundStatus(orderItemDetail.getRefundStatus());
                content.setRefundedNum(orderItemDetail.getRefundedNum());
                content.setProductType(orderItemDetail.getProductType());
                // The order id, source, executing shop and order type are repeated on every
                // product row.
                content.setOrderId(info.getOrderId());
                content.setSource(info.getOrderAtom().getSource());
                content.setExecuteGuideShopId(info.getOrderAtom().getExecuteGuideShopId());
                content.setOrderTyp(info.getOrderAtom().getOrderType());
                content.setBrandSkuId(orderItemDetail.getBrandSkuId());
                items.add(content);
            }

            // The bottom row gathers the order totals, the refund, pay and take-own states, and
            // the customer and consignee contact fields.
            OrderBottom bottom = new OrderBottom();
            bottom.setType(3);
            bottom.setSumAmount(info.getOrderAtom().getSumAmount());
            bottom.setSumPrice(info.getSumPrice());
            bottom.setExecuteGuideShopId(info.getOrderAtom().getExecuteGuideShopId());
            bottom.setOrderId(info.getOrderId());
            bottom.setSourceOrderId(info.getOrderAtom().getSourceOrderId());
            bottom.setHasRefundAppliedOrRefused(info.getHasRefundAppliedOrRefused());
            bottom.setOrderType(info.getOrderAtom().getOrderType());
            bottom.setAcceptLastTime(info.getAcceptLastTime());
            bottom.setOrderSource(info.getOrderAtom().getSource());
            bottom.setRefundStatus(info.getOrderAtom().getRefundStatus());
            bottom.setExecuteGuideStatus(info.getOrderAtom().getExecuteGuideStatus());
            bottom.setTakeOwn(info.getOrderAtom().getTakeOwn());
            bottom.setConsignee(info.getOrderAtom().getConsignee());
            bottom.setCustomName(info.getCustomName());
            bottom.setCustomMobilePhone(info.getCustomMobilePhone());
            bottom.setConsigneeTelephone(info.getOrderAtom().getConsigneeTelephone());
            bottom.setConsigneeMobilephone(info.getOrderAtom().getConsigneeMobilephone());
            bottom.setCustomId(info.getOrderAtom().getCustomId());
            bottom.setPayStatus(info.getOrderAtom().getPayStatus());
            // The bottom row uses the first item's picture; with no items its picture stays unset.
            if (info.getOrderItemDtoList() != null && info.getOrderItemDtoList().size() > 0) {
                bottom.setMainPicUrl(info.getOrderItemDtoList().get(0).getMainPicUrl());
            }
            items.add(bottom);
        }

        return items;
    }
}
