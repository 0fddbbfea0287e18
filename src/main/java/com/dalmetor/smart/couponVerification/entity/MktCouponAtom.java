/*
 * Holds a coupon's template: the rule as a JSON string that VerificationActivity parses, a short
 * condition text, and a type that picks how the price is shown. It is Serializable so it can
 * travel inside MktCustomCouponRefDto in an intent extra.
 */
package com.dalmetor.smart.couponVerification.entity;

import java.io.Serializable;

public class MktCouponAtom implements Serializable {
    private String couponRuleContent;
    private String shortTextTemp;
    private int type;

    public String getCouponRuleContent() {
        return this.couponRuleContent;
    }

    public String getShortTextTemp() {
        return this.shortTextTemp;
    }

    public int getType() {
        return this.type;
    }

    public void setCouponRuleContent(String couponRuleContent) {
        this.couponRuleContent = couponRuleContent;
    }

    public void setShortTextTemp(String shortTextTemp) {
        this.shortTextTemp = shortTextTemp;
    }

    public void setType(int type) {
        this.type = type;
    }
}
