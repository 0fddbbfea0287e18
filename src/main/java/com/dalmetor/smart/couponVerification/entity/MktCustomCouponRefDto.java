/*
 * Carries one customer's coupon as the query returns it and as VerificationActivity shows it: the
 * owner's name and phone, the validity dates, the display name, the id and the nested
 * MktCouponAtom template. Because it and its nested atom are Serializable,
 * CouponVerificationActivity can pass it whole as the "data" intent extra.
 */
package com.dalmetor.smart.couponVerification.entity;

import java.io.Serializable;

public class MktCustomCouponRefDto implements Serializable {
    /**
     * Both dates are kept as strings and are formatted only for display, through
     * TimeUtils.formatDate.
     */
    private String beginDate;
    /**
     * Shown as the coupon number, and sent as the id in the verify request.
     */
    private String customCouponId;
    private String customName;
    private String endDate;
    private MktCouponAtom mktCouponAtom;
    private String mobilePhone;
    private String name;

    public String getBeginDate() {
        return this.beginDate;
    }

    public String getCustomCouponId() {
        return this.customCouponId;
    }

    public String getCustomName() {
        return this.customName;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public MktCouponAtom getMktCouponAtom() {
        return this.mktCouponAtom;
    }

    public String getMobilePhone() {
        return this.mobilePhone;
    }

    public String getName() {
        return this.name;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setCustomCouponId(String customCouponId) {
        this.customCouponId = customCouponId;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setMktCouponAtom(MktCouponAtom mktCouponAtom) {
        this.mktCouponAtom = mktCouponAtom;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setName(String name) {
        this.name = name;
    }
}
