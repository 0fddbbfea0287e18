/*
 * Carries the result of confirming an order, an order id and a summed sale reduction, both kept as
 * strings with plain accessors.
 */
package com.dalmetor.smart.shop.entity;

public class ConfirmOrderResultInfo {
    private String orderId;
    /**
     * Kept as a String, so any arithmetic on it needs parsing first.
     */
    private String sumSaleReducePrice;

    public String getOrderId() {
        return orderId;
    }

    public String getSumSaleReducePrice() {
        return sumSaleReducePrice;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSumSaleReducePrice(String sumSaleReducePrice) {
        this.sumSaleReducePrice = sumSaleReducePrice;
    }
}
