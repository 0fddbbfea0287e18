/*
 * Describes a coupon reference with a name, conditions text, begin and end dates as Strings, and
 * an MktCustomCouponRefAtom, all stored and returned unchanged.
 */
package com.dalmetor.smart.shop.entity;

public class MktCouponRefDto {
    String beginDate;
    String conditions;
    String endDate;
    /**
     * Separate object that stays null until set, so reads of its members need a null check first.
     */
    MktCustomCouponRefAtom mktCouponAtom;
    String name;

    public String getBeginDate() {
        return beginDate;
    }

    public String getConditions() {
        return conditions;
    }

    public String getEndDate() {
        return endDate;
    }

    public MktCustomCouponRefAtom getMktCouponAtom() {
        return mktCouponAtom;
    }

    public String getName() {
        return name;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setMktCouponAtom(MktCustomCouponRefAtom mktCouponAtom) {
        this.mktCouponAtom = mktCouponAtom;
    }

    public void setName(String name) {
        this.name = name;
    }

}
