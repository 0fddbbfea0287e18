/*
 * Holds a membership period for one customId, along with a freeShipping code and a savedMoney
 * amount. beginTime and endTime are Strings with no ordering check. The boxed freeShipping and
 * savedMoney return null until set, so unboxing them directly throws NullPointerException.
 */
package com.dalmetor.member.entity;

public class PayMemberAtom {
	
	private String payMemberId;
	
	private String customId;
	
	private String beginTime;
	
	private String endTime;
	
	private Integer freeShipping;
	
	/**
	 * A binary double, so a total built by repeated addition can carry small rounding digits.
	 */
	private Double savedMoney;
	
	public String getBeginTime() {
		return beginTime;
	}

	public String getCustomId() {
		return customId;
	}

	public String getEndTime() {
		return endTime;
	}

	public Integer getFreeShipping() {
		return freeShipping;
	}

	public String getPayMemberId() {
		return payMemberId;
	}

	public Double getSavedMoney() {
		return savedMoney;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setCustomId(String customId) {
		this.customId = customId;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setFreeShipping(Integer freeShipping) {
		this.freeShipping = freeShipping;
	}

	public void setPayMemberId(String payMemberId) {
		this.payMemberId = payMemberId;
	}

	public void setSavedMoney(Double savedMoney) {
		this.savedMoney = savedMoney;
	}

}
