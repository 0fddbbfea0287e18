/*
 * Describes one step of an order's allocation progress as a mutable bean of getters and setters,
 * and OrderAllocationProcessList holds a list of these. Times and dates are kept as unparsed
 * strings, so any format check or time ordering is left to the caller.
 */
package com.dalmetor.smart.order.entity;

/**
 * 订单分配进度实体类
 */
public class OrderAllocationProcess {
  private String assignTime;
  private String claimDate;
  private String executeStorageName;
  private String executeStoragePhone;
  /**
   * orderStatus and type are primitive ints, so unset values read as 0, and this class gives no
   * meaning to particular numbers.
   */
  private int orderStatus;
  private String reason;
  private int type;

  public String getAssignTime() {
    return assignTime;
  }

  public String getClaimDate() {
    return claimDate;
  }

  public String getExecuteStorageName() {
    return executeStorageName;
  }

  public String getExecuteStoragePhone() {
    return executeStoragePhone;
  }

  public int getOrderStatus() {
    return orderStatus;
  }

  public String getReason() {
    return reason;
  }

  public int getType() {
    return type;
  }

  public void setAssignTime(String assignTime) {
    this.assignTime = assignTime;
  }

  public void setClaimDate(String claimDate) {
    this.claimDate = claimDate;
  }

  public void setExecuteStorageName(String executeStorageName) {
    this.executeStorageName = executeStorageName;
  }

  public void setExecuteStoragePhone(String executeStoragePhone) {
    this.executeStoragePhone = executeStoragePhone;
  }

  public void setOrderStatus(int orderStatus) {
    this.orderStatus = orderStatus;
  }

  public void setReason(String reason) {
    this.reason = reason;
  }

  public void setType(int type) {
    this.type = type;
  }
}
