/*
 * Groups the benefits tied to one member grade: discount, credit reward, free-shipping flag, gift
 * cash and a list of coupons, all as plain fields with getters and setters.
 */
package com.dalmetor.member.entity;

import java.util.List;

public class BenefitsDto {
	/**
	 * 会员等级ID
	 */
	private String gradeId;
	/**
	 * 折扣
	 */
	private String discount;
	/**
	 * 积分奖励
	 */
	private String credit;
	/**
	 * 赠送的优惠券
	 */
	private List<PayCustomCouponDto> coupon;
	/**
	 * 是否免费送货
	 */
	private String isFreeShipping;

	/**
	 * No meaning is defined for it in this class; it is stored and returned as given.
	 */
	private String benefitsType;
	// 礼品券
	private String giftCash;

	public String getBenefitsType() {
		return benefitsType;
	}

	/**
	 * Returns the stored list itself, which may be null. setCoupon keeps the caller's list rather
	 * than a copy, so later changes to that list show here.
	 */
	public List<PayCustomCouponDto> getCoupon() {
		return coupon;
	}

	public String getCredit() {
		return credit;
	}

	public String getDiscount() {
		return discount;
	}

	public String getGiftCash() {
		return giftCash;
	}

	public String getGradeId() {
		return gradeId;
	}

	/**
	 * The flag is a String, not a boolean, so callers compare text.
	 */
	public String getIsFreeShipping() {
		return isFreeShipping;
	}

	public void setBenefitsType(String benefitsType) {
		this.benefitsType = benefitsType;
	}

	public void setCoupon(List<PayCustomCouponDto> coupon) {
		this.coupon = coupon;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setGiftCash(String giftCash) {
		this.giftCash = giftCash;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	public void setIsFreeShipping(String isFreeShipping) {
		this.isFreeShipping = isFreeShipping;
	}
}
