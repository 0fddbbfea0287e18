/*
 * Sets in place the remark flag of each header row whose order id matches, so the next header bind
 * shows the new indicator. Only OrderHeader rows are checked, and flag must parse as an integer.
 */
package com.dalmetor.order.ui;

import com.dalmetor.smart.order.entity.Order;
import com.dalmetor.smart.order.entity.OrderHeader;

import java.util.List;

public class OrderRemarkUpdater {

    public static void updateRemarkFlag(List<Order> orders, String orderId, String flag) {
        for (Object obj : orders) {
            if (obj instanceof OrderHeader) {
                OrderHeader header = (OrderHeader) obj;
                if (header.getOrderId().equals(orderId)) {
                    header.setRemarkFlag(Integer.parseInt(flag));
                }
            }
        }
    }
}
