/*
 * Plain record with public fields and no accessors, set directly.
 */
package com.dalmetor.smart.order.entity;

public class OrderState {
    public String orderId;//订单id
    public String refundedNum;//已退数量
    public String skuId;
    public String refundStatusDesc;//退货状态
}
