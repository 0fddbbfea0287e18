/*
 * Groups one mass-message entry: two MassDto records read from the JSON keys batchMsgAtom and
 * msgAtom, a count of people sent to, and an OrderCount of order, person, SKU and money totals.
 * Values are only stored and returned.
 */
package com.dalmetor.smart.mass.entity;

import com.google.gson.annotations.SerializedName;

import com.dalmetor.comm.entity.MoneyInfo;

import java.io.Serializable;

public class MassInfoDto implements Serializable {
    /**
     * The SerializedName matches the field name, which keeps the JSON key fixed even if the field
     * is later renamed.
     */
    @SerializedName("batchMsgAtom")
    private MassDto batchMsgAtom;

    @SerializedName("msgAtom")
    private MassDto msgAtom;

    private Integer sendPersonCount;

    /**
     * The accessor pair getSendPerconCount and setSendPerconCount reads and writes
     * sendPersonCount; Gson works on fields, so the JSON key follows the field name
     * sendPersonCount.
     */
    public Integer getSendPerconCount() {
        return sendPersonCount;
    }

    public void setSendPerconCount(Integer sendPersonCount) {
        this.sendPersonCount = sendPersonCount;
    }

    private OrderCount orderCount;

    public OrderCount getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(OrderCount orderCount) {
        this.orderCount = orderCount;
    }

    public MassDto getBatchMsgAtom() {
        return batchMsgAtom;
    }

    public MassDto getMsgAtom() {
        return msgAtom;
    }

    public void setBatchMsgAtom(MassDto batchMsgAtom) {
        this.batchMsgAtom = batchMsgAtom;
    }

    public void setMsgAtom(MassDto msgAtom) {
        this.msgAtom = msgAtom;
    }

    /**
     * As a non-static inner class, each instance needs an enclosing MassInfoDto; its counts are
     * boxed Integers that stay null when absent.
     */
    public class OrderCount implements Serializable{
        private Integer msgOrderCount;

        private MoneyInfo msgOrderMoney;

        private Integer msgPersonCount;

        private Integer msgSkuCount;

        public Integer getMsgOrderCount() {
            return msgOrderCount;
        }

        public MoneyInfo getMsgOrderMoney() {
            return msgOrderMoney;
        }

        public Integer getMsgPersonCount() {
            return msgPersonCount;
        }

        public Integer getMsgSkuCount() {
            return msgSkuCount;
        }

        public void setMsgOrderCount(Integer msgOrderCount) {
            this.msgOrderCount = msgOrderCount;
        }

        public void setMsgOrderMoney(MoneyInfo msgOrderMoney) {
            this.msgOrderMoney = msgOrderMoney;
        }

        public void setMsgPersonCount(Integer msgPersonCount) {
            this.msgPersonCount = msgPersonCount;
        }

        public void setMsgSkuCount(Integer msgSkuCount) {
            this.msgSkuCount = msgSkuCount;
        }
    }
}
