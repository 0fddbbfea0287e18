/*
 * Coupon rule data that the order detail builds by parsing an item's goodsRuleContent JSON when
 * its goodsType is 2, then attaches whole to the coupon row. All fields are plain holders with no
 * checks.
 */
package com.dalmetor.smart.points.entity;

import java.io.Serializable;

public class PointsCouponRuleDto implements Serializable{
    private String couponId;//优惠券id
    private String couponRuleContent;//优惠券规则
    private String customCouponIds;//自定义优惠券id
    private int type;//优惠券类型

    /**
     * The begin and end dates are kept as raw strings; nothing here parses or validates them.
     */
    private String beginDate;
    private String endDate;

    public String getBeginDate() {
        return beginDate;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponRuleContent() {
        return couponRuleContent;
    }

    public String getCustomCouponIds() {
        return customCouponIds;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getType() {
        return type;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponRuleContent(String couponRuleContent) {
        this.couponRuleContent = couponRuleContent;
    }

    public void setCustomCouponIds(String customCouponIds) {
        this.customCouponIds = customCouponIds;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setType(int type) {
        this.type = type;
    }
}
