/*
 * Holds five configuration values, all kept as strings, for app payment, discount change, dynamic
 * code, phone and wechat input. The fields are package-private and start null, and nothing here
 * parses or checks them.
 */
package com.dalmetor.comm.entity;

public class PosConfigInfo {
	String appPayConfig;
	String discountChangeEnable;
	String inputDynamicCode;
	String inputPhone;
	String inputWechat;

	public String getAppPayConfig() {
		return appPayConfig;
	}

	public String getDiscountChangeEnable() {
		return discountChangeEnable;
	}

	public String getInputDynamicCode() {
		return inputDynamicCode;
	}

	public String getInputPhone() {
		return inputPhone;
	}

	public String getInputWechat() {
		return inputWechat;
	}

	public void setAppPayConfig(String appPayConfig) {
		this.appPayConfig = appPayConfig;
	}

	public void setDiscountChangeEnable(String discountChangeEnable) {
		this.discountChangeEnable = discountChangeEnable;
	}

	public void setInputDynamicCode(String inputDynamicCode) {
		this.inputDynamicCode = inputDynamicCode;
	}

	public void setInputPhone(String inputPhone) {
		this.inputPhone = inputPhone;
	}

	public void setInputWechat(String inputWechat) {
		this.inputWechat = inputWechat;
	}
}
