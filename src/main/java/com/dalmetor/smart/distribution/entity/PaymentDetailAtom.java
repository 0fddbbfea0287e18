/*
 * Holds one payment entry as raw data: brand and distributor ids, the operate time as a string,
 * the amount as MoneyInfo, and the payment type as a nullable Integer code.
 */
package com.dalmetor.smart.distribution.entity;

import com.dalmetor.comm.entity.MoneyInfo;

public class PaymentDetailAtom {
    String brandId;
    String distributorId;
    String operateTime;
    MoneyInfo paymentAmount;
    /**
     * Its values are not defined in this class; PaymentDetailDto carries a text form of it in
     * paymentTypeString.
     */
    Integer paymentType;

    public String getBrandId() {
        return brandId;
    }

    public String getDistributorId() {
        return distributorId;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public MoneyInfo getPaymentAmount() {
        return paymentAmount;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setDistributorId(String distributorId) {
        this.distributorId = distributorId;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public void setPaymentAmount(MoneyInfo paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }
}
