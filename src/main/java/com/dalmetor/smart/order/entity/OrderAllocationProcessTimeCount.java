/*
 * Keeps one shared int count behind a lazily created static instance. getInstance creates the
 * instance on first use, and destory drops it, so the next getInstance builds a new instance whose
 * count starts at 0.
 */
package com.dalmetor.smart.order.entity;

/**
 * 单例计时
 */
public class OrderAllocationProcessTimeCount {
  private int count;

  private static OrderAllocationProcessTimeCount timeCount = null;

  public void setCount(int count) {
    this.count = count;
  }

  // 回收
  public static void destory() {
    if (timeCount != null) {
      timeCount = null;
    }
  }

  public static OrderAllocationProcessTimeCount getInstance() {
    if (timeCount == null) {
      synchronized (OrderAllocationProcessTimeCount.class) {
        return timeCount = new OrderAllocationProcessTimeCount();
      }
    }
    return timeCount;
  }

  public int getCount() {
    return count;
  }
}
