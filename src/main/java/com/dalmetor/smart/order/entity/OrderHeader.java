/*
 * Carries the top-level order fields (id, creation date, source, status, type, seller mark and
 * take-own status) as a mutable bean that extends Order, with one getter and setter per field and
 * no logic.
 */
package com.dalmetor.smart.order.entity;

/**
 * 订单Header实体
 */
public class OrderHeader extends Order {
  /**
   * createDate is kept as an unparsed string in no enforced format.
   */
  private String createDate;
  private String executeGuideShopId;
  private String orderId;
  private String orderSource;
  /**
   * orderStatus is a string here, whereas OrderAllocationProcess keeps orderStatus as an int, so
   * the two cannot be compared directly without conversion.
   */
  private String orderStatus;
  private String orderType;
  /**
   * remarkFlag and takeOwnStatus are primitive ints that read as 0 when never set, and sellerMark
   * is stored independently of remarkFlag.
   */
  private int remarkFlag;
  private String sellerMark;
  private String sourceShopId;
  private int takeOwnStatus;

  public String getCreateDate() {
    return createDate;
  }

  public String getExecuteGuideShopId() {
    return executeGuideShopId;
  }

  public String getOrderId() {
    return orderId;
  }

  public String getOrderSource() {
    return orderSource;
  }

  public String getOrderStatus() {
    return orderStatus;
  }

  public String getOrderType() {
    return orderType;
  }

  public int getRemarkFlag() {
    return remarkFlag;
  }

  public String getSellerMark() {
    return sellerMark;
  }

  public String getSourceShopId() {
    return sourceShopId;
  }

  public int getTakeOwnStatus() {
    return takeOwnStatus;
  }

  public void setCreateDate(String createDate) {
    this.createDate = createDate;
  }

  public void setExecuteGuideShopId(String executeGuideShopId) {
    this.executeGuideShopId = executeGuideShopId;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public void setOrderSource(String orderSource) {
    this.orderSource = orderSource;
  }

  public void setOrderStatus(String orderStatus) {
    this.orderStatus = orderStatus;
  }

  public void setOrderType(String orderType) {
    this.orderType = orderType;
  }

  public void setRemarkFlag(int remarkFlag) {
    this.remarkFlag = remarkFlag;
  }

  public void setSellerMark(String sellerMark) {
    this.sellerMark = sellerMark;
  }

  public void setSourceShopId(String sourceShopId) {
    this.sourceShopId = sourceShopId;
  }

  public void setTakeOwnStatus(int takeOwnStatus) {
    this.takeOwnStatus = takeOwnStatus;
  }

}
