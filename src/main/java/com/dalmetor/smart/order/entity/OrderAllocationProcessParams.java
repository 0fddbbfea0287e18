/*
 * Plain holder of the order id, type and state handed to the allocation progress page; unset int
 * fields stay 0 and an unset id stays null.
 */
package com.dalmetor.smart.order.entity;

/**
 * 调拨进程页入参（H5 goToAllocationProcess 传入的 JSON）
 */
public class OrderAllocationProcessParams {
  private String orderId;
  private int orderType;
  private int orderState;

  public String getOrderId() {
    return orderId;
  }

  public int getOrderType() {
    return orderType;
  }

  public int getOrderState() {
    return orderState;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public void setOrderType(int orderType) {
    this.orderType = orderType;
  }

  public void setOrderState(int orderState) {
    this.orderState = orderState;
  }

}
