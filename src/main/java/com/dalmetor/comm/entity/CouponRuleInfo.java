/*
 * Holds one coupon rule as six strings: fixed amount, discount rate, maximum and minimum amounts,
 * rule type and whether the full amount applies. Plain accessors only, with no parsing or
 * validation.
 */
package com.dalmetor.comm.entity;

/**
 * 优惠券规则类型
 * denomination: 固定面额
 * discount: 折扣率
 * maxDenomination: 最大优惠金额
 * minDenomination: 最小临界点
 * type: 规则类型
 * useFullAmount: 是否满额使用
 */

public class CouponRuleInfo {
    /**
     * Numeric-looking values are kept as strings, so callers parse them and handle null or
     * malformed text themselves.
     */
    private String denomination ;
    private String discount ;
    private String maxDenomination ;
    private String minDenomination ;
    /**
     * type is a free string; nothing here restricts it to known rule types or checks that the
     * fields a type relies on are set.
     */
    private String type ;
    private String useFullAmount ;

    public String getDenomination() {
        return denomination;
    }

    public void setDenomination(String denomination) {
        this.denomination = denomination;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getMaxDenomination() {
        return maxDenomination;
    }

    public void setMaxDenomination(String maxDenomination) {
        this.maxDenomination = maxDenomination;
    }

    public String getMinDenomination() {
        return minDenomination;
    }

    public void setMinDenomination(String minDenomination) {
        this.minDenomination = minDenomination;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUseFullAmount() {
        return useFullAmount;
    }

    public void setUseFullAmount(String useFullAmount) {
        this.useFullAmount = useFullAmount;
    }
}
