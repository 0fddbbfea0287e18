/*
 * Holds one coupon code entry: reference id and value, validity dates, name, preferential amount,
 * type and use state, code id, rule content, long and short text, and error text. It implements
 * Serializable and only stores values through accessors, so no rule linking preferential,
 * couponType or isUse is kept here. MktActivityTotalDto holds one of these as couponCodeDto.
 */
package com.dalmetor.smart.shop.entity;

import java.io.Serializable;

/**
 * 优惠券唯一码
 */
public class MktCustomCouponCodeDto implements Serializable {

    private String beginDate;
    private String couponCodeRefId;
    private String couponCodeRefValue;
    private String endDate;
    private String name;
    /**
     * A double, 0.0 until set, unlike the MoneyInfo amounts used in the other classes of this
     * package.
     */
    private double preferential;

    /**
     * Plain int whose codes are not defined in this class; 0 until set.
     */
    private int couponType;

    /**
     * An int rather than a boolean, so its accessors are getIsUse and setIsUse and it defaults to
     * 0.
     */
    private int isUse;
    private String couponCodeId;

    private String codeRuleContent;
    /**
     * longTextTemp and shortTextTemp are stored as given; no text is built or substituted in this
     * class.
     */
    private String longTextTemp;
    private String shortTextTemp;

    /**
     * 错误信息
     */
    private String errorInfo;

    public String getBeginDate() {
        return beginDate;
    }

    public String getCodeRuleContent() {
        return codeRuleContent;
    }

    public String getCouponCodeId() {
        return couponCodeId;
    }

    public String getCouponCodeRefId() {
        return couponCodeRefId;
    }

    public String getCouponCodeRefValue() {
        return couponCodeRefValue;
    }

    public int getCouponType() {
        return couponType;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getIsUse() {
        return isUse;
    }

    public String getLongTextTemp() {
        return longTextTemp;
    }

    public String getName() {
        return name;
    }

    public double getPreferential() {
        return preferential;
    }

    public String getShortTextTemp() {
        return shortTextTemp;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setCodeRuleContent(String codeRuleContent) {
        this.codeRuleContent = codeRuleContent;
    }

    public void setCouponCodeId(String couponCodeId) {
        this.couponCodeId = couponCodeId;
    }

    public void setCouponCodeRefId(String couponCodeRefId) {
        this.couponCodeRefId = couponCodeRefId;
    }

    public void setCouponCodeRefValue(String couponCodeRefValue) {
        this.couponCodeRefValue = couponCodeRefValue;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }

    public void setLongTextTemp(String longTextTemp) {
        this.longTextTemp = longTextTemp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreferential(double preferential) {
        this.preferential = preferential;
    }

    public void setShortTextTemp(String shortTextTemp) {
        this.shortTextTemp = shortTextTemp;
    }

}
