/*
 * Holds one order's core record: id, status and type codes, creation and payment times as text, a
 * summed amount as an Integer, and two commission values as MoneyInfo. The fields are
 * package-private, so classes in this package can read them directly as well as through the
 * accessors.
 */
package com.dalmetor.comm.entity;

public class OrderAtom {
	String createDate;
	MoneyInfo deductCommission;
	String orderId;
	/**
	 * Integer wrappers rather than int, so an unset status, type or sum reads null instead of 0.
	 */
	Integer orderStatus;
	Integer orderType;
	MoneyInfo payCommission;
	String payTime;
	Integer sumAmount;

	public String getCreateDate() {
		return createDate;
	}

	public MoneyInfo getDeductCommission() {
		return deductCommission;
	}

	public String getOrderId() {
		return orderId;
	}

	public Integer getOrderStatus() {
		return orderStatus;
	}

	public Integer getOrderType() {
		return orderType;
	}

	public MoneyInfo getPayCommission() {
		return payCommission;
	}

	public String getPayTime() {
		return payTime;
	}

	public Integer getSumAmount() {
		return sumAmount;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setDeductCommission(MoneyInfo deductCommission) {
		this.deductCommission = deductCommission;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setOrderType(Integer orderType) {
		this.orderType = orderType;
	}

	public void setPayCommission(MoneyInfo payCommission) {
		this.payCommission = payCommission;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public void setSumAmount(Integer sumAmount) {
		this.sumAmount = sumAmount;
	}
}
