/*
 * Holds six order counts, one per state, for the order centre as primitive ints, each set and read
 * on its own. Unset counts read as 0, no total is derived, and nothing stops a negative value from
 * being stored.
 */
package com.dalmetor.smart.order.entity;

/**
 * 获取订单中心统计实体
 */
public class OrderCenterCount {
  private int applied;
  private int returned;
  /**
   * The bean property is waitClim, as its getter and setter are named.
   */
  private int waitClim;
  private int waitDelivery;
  private int waitPay;
  private int waitReceived;

  public int getApplied() {
    return applied;
  }

  public int getReturned() {
    return returned;
  }

  public int getWaitClim() {
    return waitClim;
  }

  public int getWaitDelivery() {
    return waitDelivery;
  }

  public int getWaitPay() {
    return waitPay;
  }

  public int getWaitReceived() {
    return waitReceived;
  }

  public void setApplied(int applied) {
    this.applied = applied;
  }

  public void setReturned(int returned) {
    this.returned = returned;
  }

  public void setWaitClim(int waitClim) {
    this.waitClim = waitClim;
  }

  public void setWaitDelivery(int waitDelivery) {
    this.waitDelivery = waitDelivery;
  }

  public void setWaitPay(int waitPay) {
    this.waitPay = waitPay;
  }

  public void setWaitReceived(int waitReceived) {
    this.waitReceived = waitReceived;
  }

}
