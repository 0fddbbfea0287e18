/*
 * Holds the relative API paths that PointsOrderRequests uses to list orders, fetch one order and
 * confirm receipt.
 */
package com.dalmetor.points.order.api;

/**
 * 积分订单列表API
 */
public class PointsOrderUrls {
    public static String listUrl = "points/order/get_list";  // 获取订单列表数据

    public static String orderUrl = "points/order/get_order";    // 获取订单详细信息

    public static String confirmReceivedUrl = "points/order/doreceived";    // 确认收货
}
