/*
 * Holds one row of the stock check returned at settlement as a plain bean: there is a no-argument
 * constructor and a getter and setter per field, so a caller or mapper fills it field by field and
 * reads it back. Many fields are typed Object, so whatever value was put in comes back unchanged,
 * and the reader must test its runtime type before use. The two price fields use MoneyInfo.
 */
package com.dalmetor.smart.order.entity;

import com.dalmetor.comm.entity.MoneyInfo;

/**
 * 结算-检查库存返回实体bean
 */
public class CheckStortBean {

  /**
   * Typed Object, like the other untyped fields here, so readers must cast or test with
   * instanceof, and a field that was never set is returned as null.
   */
  private Object activityId;
  private Object activityType;
  private String brandSkuId;
  private String brandSpuId;
  private Object discountLowest;
  private Object needGrab;
  private Object productType;
  private MoneyInfo salePrice;
  private Object skuAuctionAmount;
  /**
   * Primitive int, so a count that was never set reads as 0, and a reader cannot tell an absent
   * count from a real zero.
   */
  private int skuNum;
  private Object skuStorageAmount;
  private MoneyInfo suggestPrice;
  /**
   * Primitive boolean that defaults to false, so a bean whose flag was never set reads as not
   * valid; validDesc is a separate Object that this class never keeps in step with this flag.
   */
  private boolean valid;
  private Object validDesc;

  public Object getActivityId() {
    return activityId;
  }

  public Object getActivityType() {
    return activityType;
  }

  public String getBrandSkuId() {
    return brandSkuId;
  }

  public String getBrandSpuId() {
    return brandSpuId;
  }

  public Object getDiscountLowest() {
    return discountLowest;
  }

  public Object getNeedGrab() {
    return needGrab;
  }

  public Object getProductType() {
    return productType;
  }

  public MoneyInfo getSalePrice() {
    return salePrice;
  }

  public Object getSkuAuctionAmount() {
    return skuAuctionAmount;
  }

  public int getSkuNum() {
    return skuNum;
  }

  public Object getSkuStorageAmount() {
    return skuStorageAmount;
  }

  public MoneyInfo getSuggestPrice() {
    return suggestPrice;
  }

  public Object getValidDesc() {
    return validDesc;
  }

  public boolean isValid() {
    return valid;
  }

  public void setActivityId(Object activityId) {
    this.activityId = activityId;
  }

  public void setActivityType(Object activityType) {
    this.activityType = activityType;
  }

  public void setBrandSkuId(String brandSkuId) {
    this.brandSkuId = brandSkuId;
  }

  public void setBrandSpuId(String brandSpuId) {
    this.brandSpuId = brandSpuId;
  }

  public void setDiscountLowest(Object discountLowest) {
    this.discountLowest = discountLowest;
  }

  public void setNeedGrab(Object needGrab) {
    this.needGrab = needGrab;
  }

  public void setProductType(Object productType) {
    this.productType = productType;
  }

  public void setSalePrice(MoneyInfo salePrice) {
    this.salePrice = salePrice;
  }

  public void setSkuAuctionAmount(Object skuAuctionAmount) {
    this.skuAuctionAmount = skuAuctionAmount;
  }

  public void setSkuNum(int skuNum) {
    this.skuNum = skuNum;
  }

  public void setSkuStorageAmount(Object skuStorageAmount) {
    this.skuStorageAmount = skuStorageAmount;
  }

  public void setSuggestPrice(MoneyInfo suggestPrice) {
    this.suggestPrice = suggestPrice;
  }

  public void setValid(boolean valid) {
    this.valid = valid;
  }

  public void setValidDesc(Object validDesc) {
    this.validDesc = validDesc;
  }

}
