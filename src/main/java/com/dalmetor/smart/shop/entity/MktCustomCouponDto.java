/*
 * Carries one coupon's display and rule data as a plain serializable bean: ids for the coupon, the
 * brand and the member coupon, a numeric type code, validity dates kept as strings, and free-form
 * style, rule, message-template and introduction text. Every getter returns its field as stored
 * and every setter overwrites it, with no validation, parsing or copying, so callers decide
 * formats and nullness.
 */
package com.dalmetor.smart.shop.entity;

import java.io.Serializable;

/**
 * Implements Serializable with no declared serialVersionUID, so the runtime derives one from the
 * class shape; adding, removing or retyping a field changes that id, and instances written under
 * the earlier shape can no longer be read. The fields are package-private, so classes in this
 * package can read and write them without going through the accessors.
 */
public class MktCustomCouponDto implements Serializable {

    //优惠券id
    String customCouponId;
    //优惠券名称
    String name;
    //优惠券类型: 满减1，折扣2，无门槛优惠金额3，无门槛折扣4
    int type;
    //品牌id
    String brandId;
    //优惠券id
    String couponId;
    //风格化配置内容
    String styleContent;
    //优惠券规则内容
    String couponRuleContent;
    //优惠券使用开始时间
    String beginDate;
    //优惠券使用结束时间
    String endDate;
    //用户优惠券id
    String customId;
    //  短信模板
    String shortTextTemp;
    //  长信模板
    String longTextTemp;
    //    介绍
    String introduction;

    public String getBeginDate() {
        return beginDate;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponRuleContent() {
        return couponRuleContent;
    }

    public String getCustomCouponId() {
        return customCouponId;
    }

    public String getCustomId() {
        return customId;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getLongTextTemp() {
        return longTextTemp;
    }

    public String getName() {
        return name;
    }

    public String getShortTextTemp() {
        return shortTextTemp;
    }

    public String getStyleContent() {
        return styleContent;
    }

    /**
     * The field is a primitive int, so a bean whose type was never assigned reports 0, which is
     * none of the codes 1 to 4 listed in the field note.
     */
    public int getType() {
        return type;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponRuleContent(String couponRuleContent) {
        this.couponRuleContent = couponRuleContent;
    }

    public void setCustomCouponId(String customCouponId) {
        this.customCouponId = customCouponId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLongTextTemp(String longTextTemp) {
        this.longTextTemp = longTextTemp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortTextTemp(String shortTextTemp) {
        this.shortTextTemp = shortTextTemp;
    }

    public void setStyleContent(String styleContent) {
        this.styleContent = styleContent;
    }

    public void setType(int type) {
        this.type = type;
    }

}
