/*
 * Carries consignee and customer contacts, payment and refund state, totals and a picture URL for
 * one order, as a mutable bean that extends Order. Each field is only stored and returned, and the
 * class adds no validation or derived values. Some names, such as orderId, orderType and
 * executeGuideShopId, also appear in OrderHeader and OrderContent. Each object keeps its own value
 * for these, and the classes do not keep them in step.
 */
package com.dalmetor.smart.order.entity;

/**
 * 订单Bottom实体
 */
public class OrderBottom extends Order {
  /**
   * acceptLastTime is an unparsed string, and no deadline is computed or checked here.
   */
  private String acceptLastTime;
  private String consignee;
  private String consigneeMobilephone;
  private String consigneeTelephone;
  private String customId;
  private String customMobilePhone;
  private String customName;
  private String executeGuideShopId;
  private String executeGuideStatus;
  /**
   * This is a boxed Boolean, unlike the primitive fields, so it is null until set; unboxing it in
   * a boolean condition without a null check throws NullPointerException.
   */
  private Boolean hasRefundAppliedOrRefused;
  private String mainPicUrl;
  private String orderId;
  private String orderSource;
  private String orderType;
  /**
   * payStatus is a primitive int, so an unset value reads as 0 and cannot be told apart from an
   * explicit 0.
   */
  private int payStatus;
  /**
   * refundId and refundStatus are independent strings, so either one can be set without the other.
   */
  private String refundId;
  private String refundStatus;
  private String sourceOrderId;
  /**
   * sumAmount and sumPrice are two separate strings; neither is parsed, and nothing here derives
   * one from the other or checks that they match.
   */
  private String sumAmount;
  private String sumPrice;
  /**
   * takeOwn is a string here, while the related takeOwnStatus int appears in OrderAtom and
   * OrderHeader but not in this class.
   */
  private String takeOwn;

  public String getAcceptLastTime() {
    return acceptLastTime;
  }

  public String getConsignee() {
    return consignee;
  }

  public String getConsigneeMobilephone() {
    return consigneeMobilephone;
  }

  public String getConsigneeTelephone() {
    return consigneeTelephone;
  }

  public String getCustomId() {
    return customId;
  }

  public String getCustomMobilePhone() {
    return customMobilePhone;
  }

  public String getCustomName() {
    return customName;
  }

  public String getExecuteGuideShopId() {
    return executeGuideShopId;
  }

  public String getExecuteGuideStatus() {
    return executeGuideStatus;
  }

  public Boolean getHasRefundAppliedOrRefused() {
    return hasRefundAppliedOrRefused;
  }

  public String getMainPicUrl() {
    return mainPicUrl;
  }

  public String getOrderId() {
    return orderId;
  }

  public String getOrderSource() {
    return orderSource;
  }

  public String getOrderType() {
    return orderType;
  }

  public int getPayStatus() {
    return payStatus;
  }

  public String getRefundId() {
    return refundId;
  }

  public String getRefundStatus() {
    return refundStatus;
  }

  public String getSourceOrderId() {
    return sourceOrderId;
  }

  public String getSumAmount() {
    return sumAmount;
  }

  public String getSumPrice() {
    return sumPrice;
  }

  public String getTakeOwn() {
    return takeOwn;
  }

  public void setAcceptLastTime(String acceptLastTime) {
    this.acceptLastTime = acceptLastTime;
  }

  public void setConsignee(String consignee) {
    this.consignee = consignee;
  }

  public void setConsigneeMobilephone(String consigneeMobilephone) {
    this.consigneeMobilephone = consigneeMobilephone;
  }

  public void setConsigneeTelephone(String consigneeTelephone) {
    this.consigneeTelephone = consigneeTelephone;
  }

  public void setCustomId(String customId) {
    this.customId = customId;
  }

  public void setCustomMobilePhone(String customMobilePhone) {
    this.customMobilePhone = customMobilePhone;
  }

  public void setCustomName(String customName) {
    this.customName = customName;
  }

  public void setExecuteGuideShopId(String executeGuideShopId) {
    this.executeGuideShopId = executeGuideShopId;
  }

  public void setExecuteGuideStatus(String executeGuideStatus) {
    this.executeGuideStatus = executeGuideStatus;
  }

  public void setHasRefundAppliedOrRefused(Boolean hasRefundAppliedOrRefused) {
    this.hasRefundAppliedOrRefused = hasRefundAppliedOrRefused;
  }

  public void setMainPicUrl(String mainPicUrl) {
    this.mainPicUrl = mainPicUrl;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public void setOrderSource(String orderSource) {
    this.orderSource = orderSource;
  }

  public void setOrderType(String orderType) {
    this.orderType = orderType;
  }

  public void setPayStatus(int payStatus) {
    this.payStatus = payStatus;
  }

  public void setRefundId(String refundId) {
    this.refundId = refundId;
  }

  public void setRefundStatus(String refundStatus) {
    this.refundStatus = refundStatus;
  }

  public void setSourceOrderId(String sourceOrderId) {
    this.sourceOrderId = sourceOrderId;
  }

  public void setSumAmount(String sumAmount) {
    this.sumAmount = sumAmount;
  }

  public void setSumPrice(String sumPrice) {
    this.sumPrice = sumPrice;
  }

  public void setTakeOwn(String takeOwn) {
    this.takeOwn = takeOwn;
  }
}
