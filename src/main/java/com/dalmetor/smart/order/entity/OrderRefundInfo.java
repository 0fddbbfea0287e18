/*
 * Groups what is known about one refund: the OrderRefundAtom core record, the affected line items,
 * money detail entries, the pay channels refunded to, and totals. Accessors only read and write
 * fields, so nothing here keeps refundTotalMoney consistent with the channel amounts or detail
 * entries; each is whatever the producer set. OrderRefundResult holds a page of these.
 */
package com.dalmetor.smart.order.entity;

import java.util.List;

public class OrderRefundInfo {
    private List<OrderItemDetail> orderItemDtos;
    private OrderRefundAtom orderRefundAtom;
    private List<OrderRefundMoneyDetail> orderRefundMoneyDetailDtos;
    private List<RefundPayChannel> refundPayChannel;
    /**
     * 退款来源
     */
    private String refundSource;
    /**
     * 退款状态
     */
    private String refundStatus;
    /**
     * 退款总金额
     */
    private MoneyOrder refundTotalMoney;
    /**
     * 总退折扣
     */
    private MoneyOrder sumSaleReducePrice;

    public List<OrderItemDetail> getOrderItemDtos() {
        return orderItemDtos;
    }

    public OrderRefundAtom getOrderRefundAtom() {
        return orderRefundAtom;
    }

    public List<OrderRefundMoneyDetail> getOrderRefundMoneyDetailDtos() {
        return orderRefundMoneyDetailDtos;
    }

    /**
     * The list is returned as stored, not copied, and is null until set.
     */
    public List<RefundPayChannel> getRefundPayChannel() {
        return refundPayChannel;
    }

    public String getRefundSource() {
        return refundSource;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public MoneyOrder getRefundTotalMoney() {
        return refundTotalMoney;
    }

    public MoneyOrder getSumSaleReducePrice() {
        return sumSaleReducePrice;
    }

    public void setOrderItemDtos(List<OrderItemDetail> orderItemDtos) {
        this.orderItemDtos = orderItemDtos;
    }

    public void setOrderRefundAtom(OrderRefundAtom orderRefundAtom) {
        this.orderRefundAtom = orderRefundAtom;
    }

    public void setOrderRefundMoneyDetailDtos(List<OrderRefundMoneyDetail> orderRefundMoneyDetailDtos) {
        this.orderRefundMoneyDetailDtos = orderRefundMoneyDetailDtos;
    }

    public void setRefundPayChannel(List<RefundPayChannel> refundPayChannel) {
        this.refundPayChannel = refundPayChannel;
    }

    /**
     * Sets only this object's copy; the refundSource inside the nested OrderRefundAtom is a
     * separate field and is left unchanged.
     */
    public void setRefundSource(String refundSource) {
        this.refundSource = refundSource;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setRefundTotalMoney(MoneyOrder refundTotalMoney) {
        this.refundTotalMoney = refundTotalMoney;
    }

    public void setSumSaleReducePrice(MoneyOrder sumSaleReducePrice) {
        this.sumSaleReducePrice = sumSaleReducePrice;
    }
}
