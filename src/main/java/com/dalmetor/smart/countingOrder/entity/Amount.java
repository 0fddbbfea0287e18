/*
 * Holds a BigDecimal money value beside plain cent, centFactor, currency and currencyCode fields
 * filled by setters; only getAmount transforms anything.
 */
package com.dalmetor.smart.countingOrder.entity;

import java.math.BigDecimal;

public class Amount {
    private BigDecimal amount;
    private String cent;
    private int centFactor;
    private String currency;
    private String currencyCode;

    /**
     * Truncates toward zero, so 12.99 gives "12" and -3.7 gives "-3"; throws NullPointerException
     * when no amount was set.
     */
    public String getAmount() {
        return String.valueOf(amount.setScale(0, BigDecimal.ROUND_DOWN).longValue());
    }

    public String getCent() {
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

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setCent(String cent) {
        this.cent = cent;
    }

    /**
     * Stored as given; nothing in this class uses it to scale amount.
     */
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
