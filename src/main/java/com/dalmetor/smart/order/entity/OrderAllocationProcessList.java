/*
 * Wraps a list of OrderAllocationProcess entries under the name resultObject; the setter stores
 * the given reference and the getter returns it, so no copy is made.
 */
package com.dalmetor.smart.order.entity;

import java.util.List;

/**
 * 订单分配进度列表实体类
 */
public class OrderAllocationProcessList {
  private List<OrderAllocationProcess> resultObject;

  public List<OrderAllocationProcess> getResultObject() {
    return resultObject;
  }

  public void setResultObject(List<OrderAllocationProcess> resultObject) {
    this.resultObject = resultObject;
  }
}
