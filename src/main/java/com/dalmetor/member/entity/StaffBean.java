/*
 * Holds eight Integer values, seven named categories and a totalNum, with one getter and setter
 * per field. Because they are Integer rather than int, each is null until set, so unboxing a
 * getter result, as in int n = bean.getTotalNum(), throws NullPointerException for a field that
 * was never filled. Nothing here computes totalNum from the other seven or checks that they agree.
 */
package com.dalmetor.member.entity;

/**
 * Does not implement Serializable, unlike ReVisitInfo and SmartBean in the same package.
 */
public class StaffBean {

    private Integer HAS_COUPON;
    private Integer HIGH_PURCHASE;
    private Integer NEW_CUSTOMS;
    private Integer NO_CONSUME;
    private Integer RECENT_BIRTH;
    private Integer RECENT_CONSUME;
    private Integer UNATTENTION_CUSTOMS;
    private Integer totalNum;

    public Integer getHAS_COUPON() {
        return HAS_COUPON;
    }

    public Integer getHIGH_PURCHASE() {
        return HIGH_PURCHASE;
    }

    public Integer getNEW_CUSTOMS() {
        return NEW_CUSTOMS;
    }

    public Integer getNO_CONSUME() {
        return NO_CONSUME;
    }

    public Integer getRECENT_BIRTH() {
        return RECENT_BIRTH;
    }

    public Integer getRECENT_CONSUME() {
        return RECENT_CONSUME;
    }

    /**
     * Returns only the stored value, not a sum of the other fields; a caller wanting such a sum
     * must add them itself and handle any nulls.
     */
    public Integer getTotalNum() {
        return totalNum;
    }

    public Integer getUNATTENTION_CUSTOMS() {
        return UNATTENTION_CUSTOMS;
    }

    public void setHAS_COUPON(Integer HAS_COUPON) {
        this.HAS_COUPON = HAS_COUPON;
    }

    public void setHIGH_PURCHASE(Integer HIGH_PURCHASE) {
        this.HIGH_PURCHASE = HIGH_PURCHASE;
    }

    public void setNEW_CUSTOMS(Integer NEW_CUSTOMS) {
        this.NEW_CUSTOMS = NEW_CUSTOMS;
    }

    public void setNO_CONSUME(Integer NO_CONSUME) {
        this.NO_CONSUME = NO_CONSUME;
    }

    public void setRECENT_BIRTH(Integer RECENT_BIRTH) {
        this.RECENT_BIRTH = RECENT_BIRTH;
    }

    public void setRECENT_CONSUME(Integer RECENT_CONSUME) {
        this.RECENT_CONSUME = RECENT_CONSUME;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }

    public void setUNATTENTION_CUSTOMS(Integer UNATTENTION_CUSTOMS) {
        this.UNATTENTION_CUSTOMS = UNATTENTION_CUSTOMS;
    }
}
