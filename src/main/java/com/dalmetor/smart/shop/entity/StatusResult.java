/*
 * Reports a status descriptor, an amount and a failure reason through plain accessors. failReason
 * is typed Object, so it accepts any value and readers must check its type before use. The nested
 * AmtBean and StatusBean are non-static inner classes, so each must be created through a
 * StatusResult instance, e.g. result.new StatusBean().
 */
package com.dalmetor.smart.shop.entity;

public class StatusResult {

    private AmtBean amt;
    private Object failReason;
    private StatusBean status;

    public AmtBean getAmt() {
        return amt;
    }

    public Object getFailReason() {
        return failReason;
    }

    public StatusBean getStatus() {
        return status;
    }

    public void setAmt(AmtBean amt) {
        this.amt = amt;
    }

    public void setFailReason(Object failReason) {
        this.failReason = failReason;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    /**
     * Same fields as PaymentBean.AmtBean but a separate type, so an amount from one cannot be
     * assigned to the other without copying each field. No field here is derived from another, and
     * amount as a double holds decimals only approximately.
     */
    public class AmtBean {

        private double amount;
        private int cent;
        private int centFactor;
        private String currency;
        private String currencyCode;

        public double getAmount() {
            return amount;
        }

        public int getCent() {
            return cent;
        }

        public int getCentFactor() {
            return centFactor;
        }

        public String getCurrency() {
            return currency;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setCent(int cent) {
            this.cent = cent;
        }

        public void setCentFactor(int centFactor) {
            this.centFactor = centFactor;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }
    }

    /**
     * code is an int that reads 0 when unset, so a zero code cannot be told apart from a missing
     * one; desc and name read null when unset.
     */
    public class StatusBean {

        private int code;
        private String desc;
        private String name;

        public int getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        public String getName() {
            return name;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
