package com.dalmetor.smart.distribution.entity;

import com.dalmetor.comm.entity.MoneyInfo;

/**
 * Wraps one PaymentDetailAtom with display strings for its time and payment type and its own
 * paymentAmount. The amount here and the one inside the atom are separate fields, set
 * independently.
 */
public class PaymentDetailDto {
    String operateTimeString;
    MoneyInfo paymentAmount;
    /**
     * May be null; the readable strings beside it do not depend on it being present.
     */
    PaymentDetailAtom paymentDetailAtom;
    String paymentTypeString;

    public String getOperateTimeString() {
        return operateTimeString;
    }

    public MoneyInfo getPaymentAmount() {
        return paymentAmount;
    }

    public PaymentDetailAtom getPaymentDetailAtom() {
        return paymentDetailAtom;
    }

    public String getPaymentTypeString() {
        return paymentTypeString;
    }

    public void setOperateTimeString(String operateTimeString) {
        this.operateTimeString = operateTimeString;
    }

    public void setPaymentAmount(MoneyInfo paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentDetailAtom(PaymentDetailAtom paymentDetailAtom) {
        this.paymentDetailAtom = paymentDetailAtom;
    }

    public void setPaymentTypeString(String paymentTypeString) {
        this.paymentTypeString = paymentTypeString;
    }
}
