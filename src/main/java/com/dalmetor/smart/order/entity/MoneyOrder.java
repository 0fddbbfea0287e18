/*
 * Carries one money value as the strings amount and cent, an int centFactor and a currency string;
 * the class stores each one independently and does no conversion or check that they agree.
 */
package com.dalmetor.smart.order.entity;

/**
 * 金额实体类
 */
public class MoneyOrder {
  private String amount;
  private String cent;
  private int centFactor;
  private String currency;

  public String getAmount() {
    return this.amount;
  }

  public String getCent() {
    return this.cent;
  }

  public int getCentFactor() {
    return this.centFactor;
  }

  public String getCurrency() {
    return this.currency;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public void setCent(String cent) {
    this.cent = cent;
  }

  public void setCentFactor(int centFactor) {
    this.centFactor = centFactor;
  }

  public void setCurrency(String currency) {
    this.currency = currency;
  }

}
