/*
 * Holds six Integer flags with plain getters and setters; because they are boxed, each may be
 * null, which is distinct from 0.
 */
package com.dalmetor.comm.entity;

public class SpecilaListStatusDto {
    /**
     * Boxed like the other five fields, so it starts null rather than 0.
     */
    private Integer creditForbid;

    private Integer discountForbid;

    private Integer gradeForbid;

    private Integer orderForbid;

    private Integer storecardForbid;

    private Integer wechatMsgForbid;

    /**
     * Assigning the result to an int, or comparing it with == against an int literal, unboxes it
     * and throws NullPointerException when the field is null.
     */
    public Integer getCreditForbid() {
        return creditForbid;
    }

    public Integer getDiscountForbid() {
        return discountForbid;
    }

    public Integer getGradeForbid() {
        return gradeForbid;
    }

    public Integer getOrderForbid() {
        return orderForbid;
    }

    public Integer getStorecardForbid() {
        return storecardForbid;
    }

    public Integer getWechatMsgForbid() {
        return wechatMsgForbid;
    }

    public void setCreditForbid(Integer creditForbid) {
        this.creditForbid = creditForbid;
    }

    public void setDiscountForbid(Integer discountForbid) {
        this.discountForbid = discountForbid;
    }

    public void setGradeForbid(Integer gradeForbid) {
        this.gradeForbid = gradeForbid;
    }

    public void setOrderForbid(Integer orderForbid) {
        this.orderForbid = orderForbid;
    }

    public void setStorecardForbid(Integer storecardForbid) {
        this.storecardForbid = storecardForbid;
    }

    public void setWechatMsgForbid(Integer wechatMsgForbid) {
        // Stores null as given; no value range is checked.
        this.wechatMsgForbid = wechatMsgForbid;
    }
}
