/*
 * Holds the refund number and the amount, both kept as strings, so the amount is shown as given
 * rather than parsed or rounded here.
 */
package com.dalmetor.smart.shop.entity;

/**
 * 门店退款申请结果：退款单号与退款金额
 */
public class ShopOrderInfo {

    private String orderId;
    private String orderPrice;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }
}
