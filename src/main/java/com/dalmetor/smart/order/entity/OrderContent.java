/*
 * Carries product and refund fields for an order (SKU id, name, picture, amounts, refund counts
 * and sale property values) as a mutable bean that extends Order. All quantities and money amounts
 * are strings, so nothing is summed or compared here, and refundNum and refundedNum are not
 * checked against amount. salePropValues is stored and returned by reference, so changes made to
 * the returned list are visible through this object.
 */
package com.dalmetor.smart.order.entity;

import com.dalmetor.comm.entity.BrandPropValDto;

import java.util.List;

/**
 * 订单内容实体
 */
public class OrderContent extends Order {
  /**
   * amount and moneyAmount are both strings that are set independently, and this class never
   * derives one from the other.
   */
  private String amount;
  private String brandSkuId;
  private String comdName;
  private String executeGuideShopId;
  private String mainPicUrl;
  private String moneyAmount;
  private String orderId;
  /**
   * orderTyp is the property name as spelled here, distinct from orderType in OrderHeader and
   * OrderBottom, so code that reads both kinds of object must use each spelling.
   */
  private String orderTyp;
  private String productType;
  private String refundId;
  /**
   * refundNum and refundedNum are separate strings, and no arithmetic or ordering between them is
   * enforced.
   */
  private String refundNum;
  private String refundStatus;
  private String refundedNum;
  private List<BrandPropValDto> salePropValues;
  /**
   * sortValue is only stored as a string, and this class does not use it to order anything.
   */
  private String sortValue;
  private String source;
  private String spuMerchantCode;
  private String value;

  public String getAmount() {
    return amount;
  }

  public String getBrandSkuId() {
    return brandSkuId;
  }

  public String getComdName() {
    return comdName;
  }

  public String getExecuteGuideShopId() {
    return executeGuideShopId;
  }

  public String getMainPicUrl() {
    return mainPicUrl;
  }

  public String getMoneyAmount() {
    return moneyAmount;
  }

  public String getOrderId() {
    return orderId;
  }

  public String getOrderTyp() {
    return orderTyp;
  }

  public String getProductType() {
    return productType;
  }

  public String getRefundId() {
    return refundId;
  }

  public String getRefundNum() {
    return refundNum;
  }

  public String getRefundStatus() {
    return refundStatus;
  }

  public String getRefundedNum() {
    return refundedNum;
  }

  public List<BrandPropValDto> getSalePropValues() {
    return salePropValues;
  }

  public String getSortValue() {
    return sortValue;
  }

  public String getSource() {
    return source;
  }

  public String getSpuMerchantCode() {
    return spuMerchantCode;
  }

  public String getValue() {
    return value;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public void setBrandSkuId(String brandSkuId) {
    this.brandSkuId = brandSkuId;
  }

  public void setComdName(String comdName) {
    this.comdName = comdName;
  }

  public void setExecuteGuideShopId(String executeGuideShopId) {
    this.executeGuideShopId = executeGuideShopId;
  }

  public void setMainPicUrl(String mainPicUrl) {
    this.mainPicUrl = mainPicUrl;
  }

  public void setMoneyAmount(String moneyAmount) {
    this.moneyAmount = moneyAmount;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public void setOrderTyp(String orderTyp) {
    this.orderTyp = orderTyp;
  }

  public void setProductType(String productType) {
    this.productType = productType;
  }

  public void setRefundId(String refundId) {
    this.refundId = refundId;
  }

  public void setRefundNum(String refundNum) {
    this.refundNum = refundNum;
  }

  public void setRefundStatus(String refundStatus) {
    this.refundStatus = refundStatus;
  }

  public void setRefundedNum(String refundedNum) {
    this.refundedNum = refundedNum;
  }

  public void setSalePropValues(List<BrandPropValDto> salePropValues) {
    this.salePropValues = salePropValues;
  }

  public void setSortValue(String sortValue) {
    this.sortValue = sortValue;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public void setSpuMerchantCode(String spuMerchantCode) {
    this.spuMerchantCode = spuMerchantCode;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
