/*
 * Represents one line in an order's shopping cart. It carries brand SKU and SPU ids, quantity, the
 * offered activities and the chosen activity id, and the sale price, pricing price and discount as
 * strings. It also holds the product type, unique item codes, and member-price and assignment
 * flags. Accessors read and write fields directly; the only conversion is the member-price
 * setting, which is taken as a boolean and kept as the int 1 or 0.
 */
package com.dalmetor.smart.shop.entity;

import java.util.List;

public class OrderShopCartDto {

    // 品牌SkuId
    String brandSkuId;

    // 品牌SpuId
    String brandSPuId;

    //    销售数量
    Integer buyNum;

    //    可选的优惠活动
    List<MktSkuActivityInDto> activityDtos;

    //控制是否可以改价
    boolean changePrice = true;

    //默认的商品优惠(变价、折扣)后的价格
    String salePrice;

    //用于计价 可以为合并变价值、折后价等
    String discountPrice;

    //折扣
    String discountNumber;

    //商品类型
    Integer productType;

    //选中的活动id(记录多选时用到)
    String activityId;

    //唯一码，退换货用，其实也是出库票求记录的唯一码
    private List<String> uniqueCodes;
    //是否可以修改会员价
    private boolean changeCustomerPrice;
    //当前是否使用结算，1是使用，0是不使用
    private int useCustomerPrice;
    //商品被分配类型，1是主动优惠，2是被动优惠，0是默认吊牌价
    private int assignType;

    public List<MktSkuActivityInDto> getActivityDtos() {
        return activityDtos;
    }

    public String getActivityId() {
        return activityId;
    }

    /**
     * Assignment code from the field note: 1 is an active discount, 2 a passive discount and 0 the
     * default tag price. Because the field is a primitive int, a line that was never assigned
     * reads as 0, the tag-price case.
     */
    public int getAssignType() {
        return assignType;
    }

    public String getBrandSPuId() {
        return brandSPuId;
    }

    public String getBrandSkuId() {
        return brandSkuId;
    }

    public Integer getBuyNum() {
        return buyNum;
    }

    public String getDiscountNumber() {
        return discountNumber;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public Integer getProductType() {
        return productType;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public List<String> getUniqueCodes() {
        return uniqueCodes;
    }

    public int getUseCustomerPrice() {
        return useCustomerPrice;
    }

    public boolean isChangeCustomerPrice() {
        return changeCustomerPrice;
    }

    /**
     * Starts as true from the field initialiser, so a new cart line allows price changes until
     * setChangePrice(false) is called.
     */
    public boolean isChangePrice() {
        return changePrice;
    }

    /**
     * True only when the stored code is exactly 1. The field is private and written only by
     * setUseCustomerPrice, so it is always 0 or 1.
     */
    public boolean isUseCustomerPrice() {
        return useCustomerPrice == 1;
    }

    public void setActivityDtos(List<MktSkuActivityInDto> activityDtos) {
        this.activityDtos = activityDtos;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setAssignType(int assignType) {
        this.assignType = assignType;
    }

    public void setBrandSPuId(String brandSPuId) {
        this.brandSPuId = brandSPuId;
    }

    public void setBrandSkuId(String brandSkuId) {
        this.brandSkuId = brandSkuId;
    }

    public void setBuyNum(Integer buyNum) {
        this.buyNum = buyNum;
    }

    public void setChangeCustomerPrice(boolean changeCustomerPrice) {
        this.changeCustomerPrice = changeCustomerPrice;
    }

    public void setChangePrice(boolean changePrice) {
        this.changePrice = changePrice;
    }

    public void setDiscountNumber(String discountNumber) {
        this.discountNumber = discountNumber;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setUniqueCodes(List<String> uniqueCodes) {
        this.uniqueCodes = uniqueCodes;
    }

    /**
     * Takes a boolean although the field and getUseCustomerPrice are int: true stores 1 and false
     * stores 0. isUseCustomerPrice therefore returns whatever was last passed here, and false
     * before any call.
     */
    public void setUseCustomerPrice(boolean useCustomerPrice) {
        this.useCustomerPrice = useCustomerPrice ? 1 : 0;
    }

}
