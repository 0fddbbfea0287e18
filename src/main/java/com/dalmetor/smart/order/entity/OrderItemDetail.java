/*
 * Describes one product in an order's detail: ids, name, picture, refund counts, sale property
 * values and three prices held as MoneyOrder objects. Unlike OrderContent, which keeps money as
 * plain strings, each price here carries amount, cent, centFactor and currency. The class does not
 * extend Order and computes nothing, so dealPrice, salePrice and saleReducePrice are not checked
 * against each other.
 */
package com.dalmetor.smart.order.entity;

import com.dalmetor.comm.entity.BrandPropValDto;

import java.util.List;

/**
 * 订单详情(商品信息)
 */
public class OrderItemDetail {
  private String amount;
  private String brandSkuId;
  private String comdName;
  /**
   * dealPrice, salePrice and saleReducePrice are separate MoneyOrder references that stay null
   * until set, so a caller reading amount or cent must check each one first.
   */
  private MoneyOrder dealPrice;
  private String mainPicUrl;
  private String productType;
  /**
   * refundNum and refundedNum are strings, so comparing them with amount needs the caller to parse
   * them.
   */
  private String refundNum;
  private String refundStatus;
  private String refundedNum;
  private MoneyOrder salePrice;
  /**
   * The list is stored and returned as the same reference, so edits to the returned list show
   * through this object.
   */
  private List<BrandPropValDto> salePropValues;
  private MoneyOrder saleReducePrice;
  private String spuMerchantCode;


  public String getAmount() {
    return amount;
  }

  public String getBrandSkuId() {
    return brandSkuId;
  }

  public String getComdName() {
    return comdName;
  }

  public MoneyOrder getDealPrice() {
    return dealPrice;
  }

  public String getMainPicUrl() {
    return mainPicUrl;
  }

  public String getProductType() {
    return productType;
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

  public MoneyOrder getSalePrice() {
    return salePrice;
  }

  public List<BrandPropValDto> getSalePropValues() {
    return salePropValues;
  }

  public MoneyOrder getSaleReducePrice() {
    return saleReducePrice;
  }

  public String getSpuMerchantCode() {
    return spuMerchantCode;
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

  public void setDealPrice(MoneyOrder dealPrice) {
    this.dealPrice = dealPrice;
  }

  public void setMainPicUrl(String mainPicUrl) {
    this.mainPicUrl = mainPicUrl;
  }

  public void setProductType(String productType) {
    this.productType = productType;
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

  public void setSalePrice(MoneyOrder salePrice) {
    this.salePrice = salePrice;
  }

  public void setSalePropValues(List<BrandPropValDto> salePropValues) {
    this.salePropValues = salePropValues;
  }

  public void setSaleReducePrice(MoneyOrder saleReducePrice) {
    this.saleReducePrice = saleReducePrice;
  }

  public void setSpuMerchantCode(String spuMerchantCode) {
    this.spuMerchantCode = spuMerchantCode;
  }

}
