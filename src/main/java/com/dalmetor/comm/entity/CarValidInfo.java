/*
 * Carries the validity and pricing details of one cart SKU: activity, brand SKU and SPU ids, sale
 * and suggested prices as MoneyInfo, stock and amounts as strings, and a valid flag with its
 * description. All members are plain field accessors with no checks or conversions.
 */
package com.dalmetor.comm.entity;

public class CarValidInfo {

    private String activityId;
    /**
     * activityType, needGrab, productType and validDesc are declared Object, so they hold whatever
     * the populating code stores, and callers must cast them before use.
     */
    private Object activityType;
    private String brandSkuId;
    private String brandSpuId;
    private String discountLowest;
    private Object needGrab;
    private Object productType;
    private MoneyInfo salePrice;
    /**
     * Amounts and discountLowest are kept as strings, so any numeric use needs the caller to parse
     * them.
     */
    private String skuAuctionAmount;
    /**
     * Primitive int, so it reads 0 when never set rather than null.
     */
    private int skuNum;
    private String skuStorageAmount;
    private MoneyInfo suggestPrice;
    /**
     * Boxed Boolean, so it can be null; unboxing it directly in a condition would then throw
     * NullPointerException.
     */
    private Boolean valid;
    private Object validDesc;

    public String getActivityId() {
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

    public String getDiscountLowest() {
        return discountLowest;
    }

    public Object getNeedGrab() {
        return needGrab;
    }

    public Object getProductType() {
        return productType;
    }

    /**
     * Returns the stored MoneyInfo reference itself, so changes made through it show in this
     * object.
     */
    public MoneyInfo getSalePrice() {
        return salePrice;
    }

    public String getSkuAuctionAmount() {
        return skuAuctionAmount;
    }

    public int getSkuNum() {
        return skuNum;
    }

    public String getSkuStorageAmount() {
        return skuStorageAmount;
    }

    public MoneyInfo getSuggestPrice() {
        return suggestPrice;
    }

    public Boolean getValid() {
        return valid;
    }

    public Object getValidDesc() {
        return validDesc;
    }

    public void setActivityId(String activityId) {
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

    public void setDiscountLowest(String discountLowest) {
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

    public void setSkuAuctionAmount(String skuAuctionAmount) {
        this.skuAuctionAmount = skuAuctionAmount;
    }

    public void setSkuNum(int skuNum) {
        this.skuNum = skuNum;
    }

    public void setSkuStorageAmount(String skuStorageAmount) {
        this.skuStorageAmount = skuStorageAmount;
    }

    public void setSuggestPrice(MoneyInfo suggestPrice) {
        this.suggestPrice = suggestPrice;
    }

    public void setValid(Boolean valid) {
        this.valid = valid;
    }

    public void setValidDesc(Object validDesc) {
        this.validDesc = validDesc;
    }

}
