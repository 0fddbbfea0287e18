/*
 * Wraps a PayCustomAtom and a BenefitsDto together with summary values. The counts and averageDay
 * are Strings, so no arithmetic happens here and their formatting is fixed by whoever sets them.
 * Both nested objects are held by reference and are null until set.
 */
package com.dalmetor.member.entity;

public class PayCustomDto {
	
	private PayCustomAtom atom; 
	
	private BenefitsDto benefitsDto;
	
	/**
	 * Because these counts are Strings, comparing buyMemberCount, buyValidCount or buyAllCount as
	 * numbers needs parsing first; as text, "9" sorts after "10".
	 */
	private String buyMemberCount;
	
	private String cardBenefitsDesc;
	
	private String buyValidCount;
	
	private String averageDay;
	
	private String buyAllCount;

	public PayCustomAtom getAtom() {
		return atom;
	}

	public String getAverageDay() {
		return averageDay;
	}

	public BenefitsDto getBenefitsDto() {
		return benefitsDto;
	}

	public String getBuyAllCount() {
		return buyAllCount;
	}

	public String getBuyMemberCount() {
		return buyMemberCount;
	}

	public String getBuyValidCount() {
		return buyValidCount;
	}

	public String getCardBenefitsDesc() {
		return cardBenefitsDesc;
	}

	public void setAtom(PayCustomAtom atom) {
		this.atom = atom;
	}

	public void setAverageDay(String averageDay) {
		this.averageDay = averageDay;
	}

	public void setBenefitsDto(BenefitsDto benefitsDto) {
		this.benefitsDto = benefitsDto;
	}

	public void setBuyAllCount(String buyAllCount) {
		this.buyAllCount = buyAllCount;
	}

	public void setBuyMemberCount(String buyMemberCount) {
		this.buyMemberCount = buyMemberCount;
	}

	public void setBuyValidCount(String buyValidCount) {
		this.buyValidCount = buyValidCount;
	}

	public void setCardBenefitsDesc(String cardBenefitsDesc) {
		this.cardBenefitsDesc = cardBenefitsDesc;
	}
	
	

}
