/*
 * Wraps a MemberRecordAtom together with display values: a completion rate, a ready-visit count, a
 * recommendation date window, consumption figures, and name, grade and image strings. It only
 * stores what callers set. completeRate is not computed from the atom's counts, and the date
 * window is not checked against the atom's recommendDate.
 */
package com.dalmetor.member.entity;

import com.dalmetor.comm.entity.MoneyInfo;

public class MemberRecordInfo {

	private String completeRate;
	private int readyVisitCount;
	
	/**
	 * Held by reference and null until setAtom runs, so getAtom().getVisitCount() on a fresh
	 * instance throws NullPointerException.
	 */
	private MemberRecordAtom atom;
	
	/**
	 * recommendDateStart and recommendDateEnd are independent Strings; nothing ensures the start
	 * comes before the end.
	 */
	private String recommendDateStart;
	
	private String recommendDateEnd;
	
	private MoneyInfo cumulativeMoney;
	
	private String lastConsumeTime;
	
	/**
	 * This is a primitive int, unlike the Integer consumeCount in MemberDB. Passing a null from
	 * MemberDB.getConsumeCount() into setConsumeCount auto-unboxes it and throws
	 * NullPointerException, so that null has to be replaced before the call.
	 */
	private int consumeCount;
	
	private String visitRemark;
	
	private String customName;
	
	private String gradeName;
	
	private String headImgUrl;

	public MemberRecordAtom getAtom() {
		return atom;
	}

	public String getCompleteRate() {
		return completeRate;
	}

	public int getConsumeCount() {
		return consumeCount;
	}

	public MoneyInfo getCumulativeMoney() {
		return cumulativeMoney;
	}

	public String getCustomName() {
		return customName;
	}

	public String getGradeName() {
		return gradeName;
	}

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public String getLastConsumeTime() {
		return lastConsumeTime;
	}

	public int getReadyVisitCount() {
		return readyVisitCount;
	}

	public String getRecommendDateEnd() {
		return recommendDateEnd;
	}

	public String getRecommendDateStart() {
		return recommendDateStart;
	}

	public String getVisitRemark() {
		return visitRemark;
	}

	public void setAtom(MemberRecordAtom atom) {
		this.atom = atom;
	}

	public void setCompleteRate(String completeRate) {
		this.completeRate = completeRate;
	}

	public void setConsumeCount(int consumeCount) {
		this.consumeCount = consumeCount;
	}

	public void setCumulativeMoney(MoneyInfo cumulativeMoney) {
		this.cumulativeMoney = cumulativeMoney;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}

	public void setLastConsumeTime(String lastConsumeTime) {
		this.lastConsumeTime = lastConsumeTime;
	}

	public void setReadyVisitCount(int readyVisitCount) {
		this.readyVisitCount = readyVisitCount;
	}

	public void setRecommendDateEnd(String recommendDateEnd) {
		this.recommendDateEnd = recommendDateEnd;
	}

	public void setRecommendDateStart(String recommendDateStart) {
		this.recommendDateStart = recommendDateStart;
	}

	public void setVisitRemark(String visitRemark) {
		this.visitRemark = visitRemark;
	}

	
}
