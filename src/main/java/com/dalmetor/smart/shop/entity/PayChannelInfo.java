/*
 * Describes one payment channel for a payment: the method code, the amount as a double, extra
 * scene data in an ExtBean, and a member payment method code, each stored and returned as given.
 */
package com.dalmetor.smart.shop.entity;

/**
 * 支付渠道
 */
public class PayChannelInfo {

    //支付渠道类型
    private String payMethod;

    //金额
    private double amt;

    //场景信息
    private ExtBean ext;

    //    会员支付参数
    private String custPayMethodCode;

    /**
     * The amount is a double, so values such as 0.1 are held as binary approximations, and summing
     * several amounts can drift by tiny fractions.
     */
    public double getAmt() {
        return amt;
    }

    public String getCustPayMethodCode() {
        return custPayMethodCode;
    }

    public ExtBean getExt() {
        return ext;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setAmt(double amt) {
        this.amt = amt;
    }

    public void setCustPayMethodCode(String custPayMethodCode) {
        this.custPayMethodCode = custPayMethodCode;
    }

    public void setExt(ExtBean ext) {
        this.ext = ext;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }


}
