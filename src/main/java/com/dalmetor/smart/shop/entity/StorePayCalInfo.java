/*
 * Holds balance and payment-split figures for two accounts, gift and principal, plus a maximum
 * usable balance and a millisecond timestamp, as plain mutable fields.
 */
package com.dalmetor.smart.shop.entity;

public class StorePayCalInfo {

    /**
     * All amounts are doubles, so decimal values are approximate; nothing here checks that a pay
     * amount stays within its balance, or that maxCanUseBalance matches the balances.
     */
    private double giftAccBal;
    private double principalAccBal;
    private double giftAccPayAmt;
    private double principalAccPayAmt;
    /**
     * Only stored; nothing here reads the clock or compares it with other times.
     */
    private long timeStampMillis;
    private double maxCanUseBalance;

    public double getGiftAccBal() {
        return giftAccBal;
    }

    public double getGiftAccPayAmt() {
        return giftAccPayAmt;
    }

    public double getMaxCanUseBalance() {
        return maxCanUseBalance;
    }

    public double getPrincipalAccBal() {
        return principalAccBal;
    }

    public double getPrincipalAccPayAmt() {
        return principalAccPayAmt;
    }

    public long getTimeStampMillis() {
        return timeStampMillis;
    }

    public void setGiftAccBal(double giftAccBal) {
        this.giftAccBal = giftAccBal;
    }

    public void setGiftAccPayAmt(double giftAccPayAmt) {
        this.giftAccPayAmt = giftAccPayAmt;
    }

    public void setMaxCanUseBalance(double maxCanUseBalance) {
        this.maxCanUseBalance = maxCanUseBalance;
    }

    public void setPrincipalAccBal(double principalAccBal) {
        this.principalAccBal = principalAccBal;
    }

    public void setPrincipalAccPayAmt(double principalAccPayAmt) {
        this.principalAccPayAmt = principalAccPayAmt;
    }

    public void setTimeStampMillis(long timeStampMillis) {
        this.timeStampMillis = timeStampMillis;
    }
}
