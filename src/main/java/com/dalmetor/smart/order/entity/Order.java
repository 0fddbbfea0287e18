/*
 * Order list row that carries only its row kind as an int.
 */
package com.dalmetor.smart.order.entity;

/**
 * 订单列表行基类：type 1 = 头部，2 = 商品，3 = 底部
 */
public class Order {
  private int type;

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

}
