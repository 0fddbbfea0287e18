/*
 * Holds the priced result for one SKU line. It carries the ids, quantity and offered activities;
 * the tag, discounted, default sale and limit prices and a price-change amount as MoneyInfo; and
 * flags for whether prices and member prices may be changed and whether the member price is in
 * use. Fields are private and read through accessors, and the member-price setting is stored as an
 * int but can also be read as a boolean.
 */
package com.dalmetor.smart.shop.entity;

import com.dalmetor.comm.entity.MoneyInfo;

import java.util.List;

public class MktSkuResultInfo {

    /**
     * Sku Id
     */
    private String skuId;
    /**
     * Spu Id
     */
    private String spuId;
    /**
     * 销售数量
     */
    private int num;
    /**
     * 可选的优惠活动
     */
    private List<MktSkuActivityInDto> activityInDtos;
    /**
     * 控制是否可以改价
     */
    private boolean changePrice;

    public boolean isChangePrice() {
        return changePrice;
    }

    public void setChangePrice(boolean changePrice) {
        this.changePrice = changePrice;
    }
    /**
     * 初始价格，没有使用任何优惠券的价格，  吊牌价
     */
    private MoneyInfo initPrice;
    /**
     * 优惠后的价格
     */
    private MoneyInfo discountPrice;
    /**
     * 默认的销售价
     */
    private MoneyInfo salePrice;
    /**
     * 限价
     */
    private MoneyInfo suggestPrice;
    /**
     * 改价金额
     */
    private MoneyInfo numberDiscountReducePrice;
    private boolean changeCustomerPrice;//是否可以修改会员价或者超级会员价
    private int useCustomerPrice;//当前是否使用结算，1是使用，0是不使用

    public boolean isChangeCustomerPrice() {
        return changeCustomerPrice;
    }

    /**
     * Returns the raw code; the field note gives 1 as in use and 0 as not in use.
     */
    public int getUseCustomerPrice() {
        return useCustomerPrice;
    }

    /**
     * 是否使用会员价
     */
    public boolean isUseCustomerPrice() {
        // Treats any non-zero value as in use, so 1 gives true and 0 gives false, but 2 or -1 also
        // give true. This differs from OrderShopCartDto.isUseCustomerPrice, which is true only for
        // 1.
        return useCustomerPrice != 0;
    }

    public MoneyInfo getNumberDiscountReducePrice() {
        return numberDiscountReducePrice;
    }

    public void setNumberDiscountReducePrice(MoneyInfo numberDiscountReducePrice) {
        this.numberDiscountReducePrice = numberDiscountReducePrice;
    }

    public List<MktSkuActivityInDto> getActivityInDtos() {
        return activityInDtos;
    }

    public MoneyInfo getDiscountPrice() {
        return discountPrice;
    }

    public MoneyInfo getInitPrice() {
        return initPrice;
    }

    /**
     * Primitive int, so an unset quantity reads as 0 rather than null, unlike the boxed num in
     * MktSkuDto.
     */
    public int getNum() {
        return num;
    }

    public MoneyInfo getSalePrice() {
        return salePrice;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSpuId() {
        return spuId;
    }

    public MoneyInfo getSuggestPrice() {
        return suggestPrice;
    }

    public void setActivityInDtos(List<MktSkuActivityInDto> activityInDtos) {
        this.activityInDtos = activityInDtos;
    }

    public void setDiscountPrice(MoneyInfo discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setInitPrice(MoneyInfo initPrice) {
        this.initPrice = initPrice;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSalePrice(MoneyInfo salePrice) {
        this.salePrice = salePrice;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setSuggestPrice(MoneyInfo suggestPrice) {
        this.suggestPrice = suggestPrice;
    }

}
