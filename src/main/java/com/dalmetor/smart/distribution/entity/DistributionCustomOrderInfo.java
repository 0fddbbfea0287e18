/*
 * Holds one order for the distribution screens, on top of OrderItemDto. It adds order status and
 * type, total amount and price, pay time, and two commission amounts. It overrides the getters and
 * setters for orderId, refundStatusDesc and hasRefund. Because of that, calls made through an
 * OrderItemDto reference also read and write the fields declared here.
 */
package com.dalmetor.smart.distribution.entity;

import com.dalmetor.comm.entity.MoneyInfo;
import com.dalmetor.comm.entity.OrderItemDto;

public class DistributionCustomOrderInfo extends OrderItemDto{
    String refundStatusDesc;
    /**
     * A primitive, so it is false until set; the other wrapper fields stay null when absent.
     */
    boolean hasRefund;
    String orderId;
    Integer orderType;
    Integer orderStatus;
    String orderStatusStr;
    /**
     * The total amount is an Integer while the total price is kept as a String, so no numeric
     * formatting happens here.
     */
    Integer sumAmount;
    String sumPrice;
    String payTime;
    /**
     * Both commission amounts use the shared MoneyInfo type, and the getter returns the stored
     * object itself.
     */
    MoneyInfo payCommission;
    MoneyInfo deductCommission;
    public MoneyInfo getDeductCommission() {
        return deductCommission;
    }

    /**
     * Returns this class's own orderId field, which setOrderId below also writes.
     */
    @Override
    public String getOrderId() {
        return orderId;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusStr() {
        return orderStatusStr;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public MoneyInfo getPayCommission() {
        return payCommission;
    }

    public String getPayTime() {
        return payTime;
    }

    @Override
    public String getRefundStatusDesc() {
        return refundStatusDesc;
    }

    public Integer getSumAmount() {
        return sumAmount;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    /**
     * The boolean getter keeps the is-prefix form isHasRefund, paired with setHasRefund.
     */
    @Override
    public boolean isHasRefund() {
        return hasRefund;
    }

    public void setDeductCommission(MoneyInfo deductCommission) {
        this.deductCommission = deductCommission;
    }

    @Override
    public void setHasRefund(boolean hasRefund) {
        this.hasRefund = hasRefund;
    }

    @Override
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusStr(String orderStatusStr) {
        this.orderStatusStr = orderStatusStr;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public void setPayCommission(MoneyInfo payCommission) {
        this.payCommission = payCommission;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    @Override
    public void setRefundStatusDesc(String refundStatusDesc) {
        this.refundStatusDesc = refundStatusDesc;
    }

    public void setSumAmount(Integer sumAmount) {
        this.sumAmount = sumAmount;
    }

    public void setSumPrice(String sumPrice) {
        this.sumPrice = sumPrice;
    }
}
