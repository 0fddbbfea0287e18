/*
 * Wraps a monetary amount with a derived cent value; the one-argument constructor fixes the
 * currency to CNY with a factor of 100, while the no-argument constructor leaves zeros and nulls
 * for the setters to fill.
 */
package com.dalmetor.comm.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class MoneyInfo implements Serializable {
	/**
	 * 金额
	 */
	private double amount;
	private double cent;
	/**
	 * 币制
	 */
	private Object currency;
	private String currencyCode;
	/**
	 * 货币的最小单位与标准单位的乘数关系。
	 * 当有n个最小单位组成1个标准单位的时候，该属性的值为n。
	 */
	private int centFactor;

	public MoneyInfo(double money) {
		this.amount = money;
		this.currency = "CNY";
		this.currencyCode = "CNY";
		this.centFactor = 100;
		// Building the BigDecimal from the double's string form keeps its short decimal text, so
		// 12.34 becomes "12.34" times 100, giving 1234.0. The literal 100 is used here, so
		// changing centFactor later does not recompute cent.
		this.cent = new BigDecimal("" + amount).multiply(new BigDecimal("100")).doubleValue();
	}

	public MoneyInfo() {
	}

	public double getAmount() {
		return this.amount;
	}

	public double getCent() {
		return this.cent;
	}

	public int getCentFactor() {
		return this.centFactor;
	}

	public Object getCurrency() {
		return this.currency;
	}

	public String getCurrencyCode() {
		return this.currencyCode;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setCent(double cent) {
		this.cent = cent;
	}

	public void setCentFactor(int centFactor) {
		this.centFactor = centFactor;
	}

	public void setCurrency(Object currency) {
		this.currency = currency;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
}
