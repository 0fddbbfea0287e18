/*
 * Carries one SKU line into marketing calculation: SKU and SPU ids, quantity, the activities that
 * may apply, a price-change flag, the tag, discounted, default sale and suggested prices, and
 * unique item codes. All prices are strings here, while MktSkuResultInfo holds the matching prices
 * as MoneyInfo, so any parsing happens outside this class.
 */
package com.dalmetor.smart.shop.entity;

import java.util.List;

public class MktSkuDto {

    String skuId;

    String spuId;

    //    销售数量
    Integer num;

    //    可选的优惠活动;
    List<MktSkuActivityInDto> activityInDtos;

    //控制是否可以改价
    boolean changePrice;

    //初始价格，没有使用任何优惠券的价格，  吊牌价
    String initPrice;

    //优惠后的价格
    String discountPrice;

    //默认的销售价
    String salePrice;

    //唯一码，退换货用，其实也是出库票求记录的唯一码
    private List<String> uniqueCodes;

    String suggestPrice;


    public List<MktSkuActivityInDto> getActivityInDtos() {
        return activityInDtos;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getInitPrice() {
        return initPrice;
    }

    /**
     * Boxed quantity, so it is null when unset, and unboxing it in arithmetic then throws
     * NullPointerException.
     */
    public Integer getNum() {
        return num;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSpuId() {
        return spuId;
    }

    public String getSuggestPrice() {
        return suggestPrice;
    }

    /**
     * Returns the stored list itself, so edits made through it change this bean's codes; it is
     * null when never set.
     */
    public List<String> getUniqueCodes() {
        return uniqueCodes;
    }

    /**
     * Defaults to false, whereas OrderShopCartDto starts its changePrice flag as true.
     */
    public boolean isChangePrice() {
        return changePrice;
    }

    public void setActivityInDtos(List<MktSkuActivityInDto> activityInDtos) {
        this.activityInDtos = activityInDtos;
    }

    public void setChangePrice(boolean changePrice) {
        this.changePrice = changePrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setInitPrice(String initPrice) {
        this.initPrice = initPrice;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setSuggestPrice(String suggestPrice) {
        this.suggestPrice = suggestPrice;
    }

    public void setUniqueCodes(List<String> uniqueCodes) {
        this.uniqueCodes = uniqueCodes;
    }
}
