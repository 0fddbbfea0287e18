/*
 * Pairs a couponId with a pushNum count and a couponDetailJson string that stays unparsed. pushNum
 * is an int that reads 0 until set and accepts negatives.
 */
package com.dalmetor.member.entity;

public class PayCustomCouponDto {
	
	private String couponId;
	
	private int pushNum;
	
	private String couponDetailJson;

	public String getCouponDetailJson() {
		return couponDetailJson;
	}

	public String getCouponId() {
		return couponId;
	}

	public int getPushNum() {
		return pushNum;
	}

	public void setCouponDetailJson(String couponDetailJson) {
		this.couponDetailJson = couponDetailJson;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public void setPushNum(int pushNum) {
		this.pushNum = pushNum;
	}
	
	

}
