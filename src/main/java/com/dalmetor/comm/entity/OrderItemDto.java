/*
 * Describes one line of an order: quantity, item name, image URL, SKU merchant code, deal and sale
 * prices as MoneyInfo, a refund flag with refund status text, and the sale property values as a
 * list of BrandPropValDto. Each field moves unchanged through its accessor.
 */
package com.dalmetor.comm.entity;

import java.util.List;

public class OrderItemDto {
	Integer amount;
	String comdName;
	MoneyInfo dealPrice;
	/**
	 * A primitive boolean with an is-prefixed getter, so it defaults to false and bean tools see
	 * it as the property hasRefund.
	 */
	boolean hasRefund;
	String mainPicUrl;
	String orderId;
	String refundStatusDesc;
	MoneyInfo salePrice;
	String skuMerchantCode;
	/**
	 * The list is stored and returned by reference, so changes one holder makes through it show up
	 * for every other holder.
	 */
	List<BrandPropValDto> salePropValues;

	public Integer getAmount() {
		return amount;
	}

	public String getComdName() {
		return comdName;
	}

	public MoneyInfo getDealPrice() {
		return dealPrice;
	}

	public String getMainPicUrl() {
		return mainPicUrl;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getRefundStatusDesc() {
		return refundStatusDesc;
	}

	public MoneyInfo getSalePrice() {
		return salePrice;
	}

	public List<BrandPropValDto> getSalePropValues() {
		return salePropValues;
	}

	public String getSkuMerchantCode() {
		return skuMerchantCode;
	}

	public boolean isHasRefund() {
		return hasRefund;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public void setComdName(String comdName) {
		this.comdName = comdName;
	}

	public void setDealPrice(MoneyInfo dealPrice) {
		this.dealPrice = dealPrice;
	}

	public void setHasRefund(boolean hasRefund) {
		this.hasRefund = hasRefund;
	}

	public void setMainPicUrl(String mainPicUrl) {
		this.mainPicUrl = mainPicUrl;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setRefundStatusDesc(String refundStatusDesc) {
		this.refundStatusDesc = refundStatusDesc;
	}

	public void setSalePrice(MoneyInfo salePrice) {
		this.salePrice = salePrice;
	}

	public void setSalePropValues(List<BrandPropValDto> salePropValues) {
		this.salePropValues = salePropValues;
	}

	public void setSkuMerchantCode(String skuMerchantCode) {
		this.skuMerchantCode = skuMerchantCode;
	}
}
