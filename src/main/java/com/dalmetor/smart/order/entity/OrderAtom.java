/*
 * Holds the flat attributes of one order as a mutable bean, with one getter and setter per field
 * and no logic between them. Contact numbers, the creation date and sumAmount are plain strings,
 * so nothing is formatted, parsed or added up here. payStatus, remarkFlag and takeOwnStatus are
 * primitive ints that read as 0 when never set. Several field names recur in OrderHeader and
 * OrderBottom, but this class does not extend Order and shares no state with them.
 */
package com.dalmetor.smart.order.entity;

/**
 * 订单Atom实体
 */
public class OrderAtom {
  /**
   * consignee, consigneeMobilephone and consigneeTelephone are independent strings; nothing
   * requires either phone field to be set when consignee is set.
   */
  private String consignee;
  private String consigneeMobilephone;
  private String consigneeTelephone;
  /**
   * createDate is kept as a string in no enforced format, so any date comparison needs the caller
   * to parse it first.
   */
  private String createDate;
  private String customId;
  private String executeGuideId;
  private String executeGuideName;
  private String executeGuideShopId;
  private String executeGuideStatus;
  private String executeShopName;
  private String orderType;
  /**
   * payStatus is an int, while refundStatus and executeGuideStatus are strings, so checks compare
   * the first with == and the others with equals.
   */
  private int payStatus;
  private String refundStatus;
  /**
   * remarkFlag is an int with no range check, and this class does not tie the flag to whether
   * sellerMark is present.
   */
  private int remarkFlag;
  private String sellerMark;
  private String serveGuidePhone;
  private String source;
  private String sourceOrderId;
  private String sourceShopId;
  /**
   * sumAmount is a string rather than a number or MoneyOrder, so totals must be parsed before any
   * arithmetic.
   */
  private String sumAmount;
  private String takeOwn;
  /**
   * takeOwnStatus (int) and takeOwn (String) are separate fields, and setting one leaves the other
   * unchanged.
   */
  private int takeOwnStatus;

  public String getConsignee() {
    return consignee;
  }

  public String getConsigneeMobilephone() {
    return consigneeMobilephone;
  }

  public String getConsigneeTelephone() {
    return consigneeTelephone;
  }

  public String getCreateDate() {
    return createDate;
  }

  public String getCustomId() {
    return customId;
  }

  public String getExecuteGuideId() {
    return executeGuideId;
  }

  public String getExecuteGuideName() {
    return executeGuideName;
  }

  public String getExecuteGuideShopId() {
    return executeGuideShopId;
  }

  public String getExecuteGuideStatus() {
    return executeGuideStatus;
  }

  public String getExecuteShopName() {
    return executeShopName;
  }

  public String getOrderType() {
    return orderType;
  }

  public int getPayStatus() {
    return payStatus;
  }

  public String getRefundStatus() {
    return refundStatus;
  }

  public int getRemarkFlag() {
    return remarkFlag;
  }

  public String getSellerMark() {
    return sellerMark;
  }

  public String getServeGuidePhone() {
    return serveGuidePhone;
  }

  public String getSource() {
    return source;
  }

  public String getSourceOrderId() {
    return sourceOrderId;
  }

  public String getSourceShopId() {
    return sourceShopId;
  }

  public String getSumAmount() {
    return sumAmount;
  }

  public String getTakeOwn() {
    return takeOwn;
  }

  public int getTakeOwnStatus() {
    return takeOwnStatus;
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

  public void setCreateDate(String createDate) {
    this.createDate = createDate;
  }

  public void setCustomId(String customId) {
    this.customId = customId;
  }

  public void setExecuteGuideId(String executeGuideId) {
    this.executeGuideId = executeGuideId;
  }

  public void setExecuteGuideName(String executeGuideName) {
    this.executeGuideName = executeGuideName;
  }

  public void setExecuteGuideShopId(String executeGuideShopId) {
    this.executeGuideShopId = executeGuideShopId;
  }

  public void setExecuteGuideStatus(String executeGuideStatus) {
    this.executeGuideStatus = executeGuideStatus;
  }

  public void setExecuteShopName(String executeShopName) {
    this.executeShopName = executeShopName;
  }

  public void setOrderType(String orderType) {
    this.orderType = orderType;
  }

  public void setPayStatus(int payStatus) {
    this.payStatus = payStatus;
  }

  public void setRefundStatus(String refundStatus) {
    this.refundStatus = refundStatus;
  }

  public void setRemarkFlag(int remarkFlag) {
    this.remarkFlag = remarkFlag;
  }

  public void setSellerMark(String sellerMark) {
    this.sellerMark = sellerMark;
  }

  public void setServeGuidePhone(String serveGuidePhone) {
    this.serveGuidePhone = serveGuidePhone;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public void setSourceOrderId(String sourceOrderId) {
    this.sourceOrderId = sourceOrderId;
  }

  public void setSourceShopId(String sourceShopId) {
    this.sourceShopId = sourceShopId;
  }

  public void setSumAmount(String sumAmount) {
    this.sumAmount = sumAmount;
  }

  public void setTakeOwn(String takeOwn) {
    this.takeOwn = takeOwn;
  }

  public void setTakeOwnStatus(int takeOwnStatus) {
    this.takeOwnStatus = takeOwnStatus;
  }

}
