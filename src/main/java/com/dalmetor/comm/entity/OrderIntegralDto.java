/*
 * Describes whether and how points can be used on an order: a Boolean flag, two ratios and a
 * maximum usable amount kept as strings, and an Integer ratio type. Each value passes through its
 * accessor unchanged.
 */
package com.dalmetor.comm.entity;

public class OrderIntegralDto {
	/**
	 * A Boolean wrapper, so an unset flag reads null, and unboxing that null into a boolean throws
	 * NullPointerException.
	 */
	Boolean canUseIntegral;
	String integralCreditRatio;
	String integralRuanRatio;
	String maxCanUseIntegral;
	Integer ratioType;

	public Boolean getCanUseIntegral() {
		return canUseIntegral;
	}

	public String getIntegralCreditRatio() {
		return integralCreditRatio;
	}

	public String getIntegralRuanRatio() {
		return integralRuanRatio;
	}

	public String getMaxCanUseIntegral() {
		return maxCanUseIntegral;
	}

	public Integer getRatioType() {
		return ratioType;
	}

	public void setCanUseIntegral(Boolean canUseIntegral) {
		this.canUseIntegral = canUseIntegral;
	}

	public void setIntegralCreditRatio(String integralCreditRatio) {
		this.integralCreditRatio = integralCreditRatio;
	}

	public void setIntegralRuanRatio(String integralRuanRatio) {
		this.integralRuanRatio = integralRuanRatio;
	}

	public void setMaxCanUseIntegral(String maxCanUseIntegral) {
		this.maxCanUseIntegral = maxCanUseIntegral;
	}

	public void setRatioType(Integer ratioType) {
		this.ratioType = ratioType;
	}
}
