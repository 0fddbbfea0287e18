/*
 * Nests a PayCustomDto, which itself holds a PayCustomAtom, beside a PayMemberAtom and two String
 * values. None of these is initialised, so a chain such as
 * getBaseInfoDto().getAtom().getCardName() needs a null check at each level.
 */
package com.dalmetor.member.entity;

public class PayCustomInfo {
	
	private PayCustomDto baseInfoDto; 
	
	private String newByRule;
	
	private String expireDay;

	private PayMemberAtom payMemberAtom;
	
	public PayCustomDto getBaseInfoDto() {
		return baseInfoDto;
	}

	public String getExpireDay() {
		return expireDay;
	}

	public String getNewByRule() {
		return newByRule;
	}

	public PayMemberAtom getPayMemberAtom() {
		return payMemberAtom;
	}

	public void setBaseInfoDto(PayCustomDto baseInfoDto) {
		this.baseInfoDto = baseInfoDto;
	}

	public void setExpireDay(String expireDay) {
		this.expireDay = expireDay;
	}

	public void setNewByRule(String newByRule) {
		this.newByRule = newByRule;
	}

	public void setPayMemberAtom(PayMemberAtom payMemberAtom) {
		this.payMemberAtom = payMemberAtom;
	}

	

}
