/*
 * Presents an order for display: it nests an OrderAtom and a list of OrderItemDto lines, and also
 * holds id, status, time, type, SKU count and total price as strings. The accessors copy nothing
 * between these string fields and the nested atom, so each side is filled separately.
 */
package com.dalmetor.comm.entity;

import java.util.List;

public class OrderDto {
	OrderAtom orderAtom;
	String orderId;
	List<OrderItemDto> orderItemDtoList;
	/**
	 * Status and type are strings here, while OrderAtom keeps them as Integer codes.
	 */
	String orderStatus;
	String orderTime;
	String orderType;
	String skuNum;
	String sumPrice;

	public OrderAtom getOrderAtom() {
		return orderAtom;
	}

	public String getOrderId() {
		return orderId;
	}

	public List<OrderItemDto> getOrderItemDtoList() {
		return orderItemDtoList;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getSkuNum() {
		return skuNum;
	}

	public String getSumPrice() {
		return sumPrice;
	}

	public void setOrderAtom(OrderAtom orderAtom) {
		this.orderAtom = orderAtom;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderItemDtoList(List<OrderItemDto> orderItemDtoList) {
		this.orderItemDtoList = orderItemDtoList;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setSkuNum(String skuNum) {
		this.skuNum = skuNum;
	}

	public void setSumPrice(String sumPrice) {
		this.sumPrice = sumPrice;
	}
}
