/*
 * Stores the descriptive fields of one card definition as Strings: ids, name, benefits, remark,
 * pay rule, styling text, benefit explanation and benefit type. It also holds an int status, with
 * plain accessors and no logic.
 */
package com.dalmetor.member.entity;

public class PayCustomAtom {
	
	private String baseInfoId;
	
	private String brandId;
	
	private String cardName;
	
	private String cardBenefits;
	
	private String cardRemark;
	
	private String payRule;
	
	/**
	 * cardCss and payRule are kept as opaque text; nothing here parses or validates them.
	 */
	private String cardCss;
	
	private String benefitsExplain;
	
	private String benefitsGrandType;
	
	/**
	 * Primitive int, so a newly created instance reports status 0 before setStatus is called. Any
	 * meaning of the codes is defined outside this class.
	 */
	private int status;

	public String getBaseInfoId() {
		return baseInfoId;
	}

	public String getBenefitsExplain() {
		return benefitsExplain;
	}

	public String getBenefitsGrandType() {
		return benefitsGrandType;
	}

	public String getBrandId() {
		return brandId;
	}

	public String getCardBenefits() {
		return cardBenefits;
	}

	public String getCardCss() {
		return cardCss;
	}

	public String getCardName() {
		return cardName;
	}

	public String getCardRemark() {
		return cardRemark;
	}

	public String getPayRule() {
		return payRule;
	}

	public int getStatus() {
		return status;
	}

	public void setBaseInfoId(String baseInfoId) {
		this.baseInfoId = baseInfoId;
	}

	public void setBenefitsExplain(String benefitsExplain) {
		this.benefitsExplain = benefitsExplain;
	}

	public void setBenefitsGrandType(String benefitsGrandType) {
		this.benefitsGrandType = benefitsGrandType;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public void setCardBenefits(String cardBenefits) {
		this.cardBenefits = cardBenefits;
	}

	public void setCardCss(String cardCss) {
		this.cardCss = cardCss;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public void setCardRemark(String cardRemark) {
		this.cardRemark = cardRemark;
	}

	public void setPayRule(String payRule) {
		this.payRule = payRule;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
	

}
