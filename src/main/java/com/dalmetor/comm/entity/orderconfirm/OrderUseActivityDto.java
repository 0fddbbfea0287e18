/*
 * Carries, for one SKU and SPU of an order being confirmed, the activities the order may use, a
 * pay discount rate, three discount flags and two MoneyInfo reduction amounts. It holds no logic:
 * each getter returns its field and each setter overwrites it. A fresh instance therefore has a
 * 0.0 rate, false flags and null references until something sets them.
 */
package com.dalmetor.comm.entity.orderconfirm;

import com.dalmetor.comm.entity.MoneyInfo;

import java.util.List;

/*
订单可使用活动信息
 */

public class OrderUseActivityDto {

    private String brandSkuId;

    private String brandSpuId;

    private double payDiscountRate;//支付折扣率

    private boolean isCustomeDiscount;

    private boolean isCustomeDiscountInvalid;

    private boolean isLimitedDiscount;

    /**
     * Declared without an access modifier, like the two MoneyInfo fields below, so code in this
     * package can read or replace it directly without going through the setters.
     */
    List<ActivityDtos> activityDtos; //活动信息

    MoneyInfo saleReductPrice;

    MoneyInfo subtotalReductPrice;

    public List<ActivityDtos> getActivityDtos() {
        return activityDtos;
    }

    public String getBrandSkuId() {
        return brandSkuId;
    }

    public String getBrandSpuId() {
        return brandSpuId;
    }

    public double getPayDiscountRate() {
        return payDiscountRate;
    }

    public MoneyInfo getSaleReductPrice() {
        return saleReductPrice;
    }

    public MoneyInfo getSubtotalReductPrice() {
        return subtotalReductPrice;
    }

    public boolean isCustomeDiscount() {
        return isCustomeDiscount;
    }

    public boolean isCustomeDiscountInvalid() {
        return isCustomeDiscountInvalid;
    }

    public boolean isLimitedDiscount() {
        return isLimitedDiscount;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getActivityDtos, and null is accepted.
     */
    public void setActivityDtos(List<ActivityDtos> activityDtos) {
        this.activityDtos = activityDtos;
    }

    public void setBrandSkuId(String brandSkuId) {
        this.brandSkuId = brandSkuId;
    }

    public void setBrandSpuId(String brandSpuId) {
        this.brandSpuId = brandSpuId;
    }

    public void setCustomeDiscount(boolean customeDiscount) {
        isCustomeDiscount = customeDiscount;
    }

    public void setCustomeDiscountInvalid(boolean customeDiscountInvalid) {
        isCustomeDiscountInvalid = customeDiscountInvalid;
    }

    public void setLimitedDiscount(boolean limitedDiscount) {
        isLimitedDiscount = limitedDiscount;
    }

    public void setPayDiscountRate(double payDiscountRate) {
        this.payDiscountRate = payDiscountRate;
    }

    public void setSaleReductPrice(MoneyInfo saleReductPrice) {
        this.saleReductPrice = saleReductPrice;
    }

    public void setSubtotalReductPrice(MoneyInfo subtotalReductPrice) {
        this.subtotalReductPrice = subtotalReductPrice;
    }
}
