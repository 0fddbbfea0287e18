/*
 * Carries one row of store ranking data: store-wide indicators plus one guide's identity,
 * indicators, rank and target progress. Every metric is already a formatted String, so any numeric
 * work happens before the bean is filled. The constructor seeds rank, sales, target and
 * achievement rate with "--", while every other text field starts null.
 */
package com.dalmetor.comm.entity;

/**
 * 门店排名导购绩效实体类
 */
public class PerfmanceDataBean {
	/**
	 * Store-level fields get no placeholder, so unlike the four seeded guide fields they read null
	 * until set.
	 */
	private String perContribution; // 门店导购占比:本店业绩占全部的 百分比(到了属性)
	private String storageSaleKpi;// 指标__门店销售额(到了属性)
	private String storagePerItemKpi;// 指标__门店件单价(到了属性)
	private String storageJointRateKpi;// 指标__门店连带率(到了属性)
	private String storagePerorderKpi;// 指标__门店单笔额(到了属性)
	private String storageOrdCountKpi;// 指标__门店销售笔数(到了属性)
	private String storageSaleCountKpi;// 指标__门店销售件数(到了属性)
	private String storageActiveCount;// 指标__门店活跃导购数(到了属性)

	/**
	 * Of the guide-level fields, only rank, sales, target and achievement rate get a default.
	 */
	private String guideId; // 导购Id(到了属性)
	private String guideName;// 导购名字(到了属性)
	private String imgUrl; // 导购头像(到了属性)
	private String guideSaleKpi; // 导购__销售额 (到了属性)
	private String guidePerItemKpi;// 导购__件单价(到了属性)
	private String guideJointRateKpi;// 导购__连带率(到了属性)
	private String guidePerorderKpi;// 导购__单笔额(到了属性)
	private String guideOrdCountKpi;// 导购__订单数(到了属性)
	private String guideSaleCountKpi;// 导购__销售件数(到了属性)
	private String guideSaleTarget; // 导购__销售目标(到了属性)
	private String guideTargerRate; // 导购__目标达成率(到了属性)
	private String guideActiveCount; // 导购__当日活跃导购数(到了属性)
	private String guideRank; // 导购名次(到了属性)
	private String guideRankProp;// 导购排名属性值
	/**
	 * Primitive int with no default assigned, so it reads 0 until setType is called.
	 */
	private int type;// 类型

	/**
	 * Seeds four guide fields with "--" so a guide with no data for them still shows a dash rather
	 * than null; every other field keeps its Java default.
	 */
	public PerfmanceDataBean() {
		guideRank = "--";
		guideSaleKpi = "--";
		guideSaleTarget = "--";
		guideTargerRate = "--";
	}

	public String getGuideActiveCount() {
		return guideActiveCount;
	}

	public String getGuideId() {
		return guideId;
	}

	public String getGuideJointRateKpi() {
		return guideJointRateKpi;
	}

	public String getGuideName() {
		return guideName;
	}

	public String getGuideOrdCountKpi() {
		return guideOrdCountKpi;
	}

	public String getGuidePerItemKpi() {
		return guidePerItemKpi;
	}

	public String getGuidePerorderKpi() {
		return guidePerorderKpi;
	}

	/**
	 * Returns "--" until setGuideRank is called, or null if it was then set to null.
	 */
	public String getGuideRank() {
		return guideRank;
	}

	public String getGuideRankProp() {
		return guideRankProp;
	}

	public String getGuideSaleCountKpi() {
		return guideSaleCountKpi;
	}

	public String getGuideSaleKpi() {
		return guideSaleKpi;
	}

	public String getGuideSaleTarget() {
		return guideSaleTarget;
	}

	public String getGuideTargerRate() {
		return guideTargerRate;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getPerContribution() {
		return perContribution;
	}

	public String getStorageActiveCount() {
		return storageActiveCount;
	}

	public String getStorageJointRateKpi() {
		return storageJointRateKpi;
	}

	public String getStorageOrdCountKpi() {
		return storageOrdCountKpi;
	}

	public String getStoragePerItemKpi() {
		return storagePerItemKpi;
	}

	public String getStoragePerorderKpi() {
		return storagePerorderKpi;
	}

	public String getStorageSaleCountKpi() {
		return storageSaleCountKpi;
	}

	public String getStorageSaleKpi() {
		return storageSaleKpi;
	}

	public int getType() {
		return type;
	}

	public void setGuideActiveCount(String guideActiveCount) {
		this.guideActiveCount = guideActiveCount;
	}

	public void setGuideId(String guideId) {
		this.guideId = guideId;
	}

	public void setGuideJointRateKpi(String guideJointRateKpi) {
		this.guideJointRateKpi = guideJointRateKpi;
	}

	public void setGuideName(String guideName) {
		this.guideName = guideName;
	}

	public void setGuideOrdCountKpi(String guideOrdCountKpi) {
		this.guideOrdCountKpi = guideOrdCountKpi;
	}

	public void setGuidePerItemKpi(String guidePerItemKpi) {
		this.guidePerItemKpi = guidePerItemKpi;
	}

	public void setGuidePerorderKpi(String guidePerorderKpi) {
		this.guidePerorderKpi = guidePerorderKpi;
	}

	/**
	 * Overwrites the "--" placeholder; passing null removes it, since the setter stores whatever
	 * it receives.
	 */
	public void setGuideRank(String guideRank) {
		this.guideRank = guideRank;
	}

	public void setGuideRankProp(String guideRankProp) {
		this.guideRankProp = guideRankProp;
	}

	public void setGuideSaleCountKpi(String guideSaleCountKpi) {
		this.guideSaleCountKpi = guideSaleCountKpi;
	}

	/**
	 * Replaces the seeded "--" for guide sales.
	 */
	public void setGuideSaleKpi(String guideSaleKpi) {
		this.guideSaleKpi = guideSaleKpi;
	}

	/**
	 * Replaces the seeded "--" for the sales target.
	 */
	public void setGuideSaleTarget(String guideSaleTarget) {
		this.guideSaleTarget = guideSaleTarget;
	}

	/**
	 * Replaces the seeded "--" for the achievement rate; the rate arrives as a ready-made string
	 * and is not computed here from sales and target.
	 */
	public void setGuideTargerRate(String guideTargerRate) {
		this.guideTargerRate = guideTargerRate;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/**
	 * Stored as the given text; nothing here derives it from store and guide sales.
	 */
	public void setPerContribution(String perContribution) {
		this.perContribution = perContribution;
	}

	public void setStorageActiveCount(String storageActiveCount) {
		this.storageActiveCount = storageActiveCount;
	}

	public void setStorageJointRateKpi(String storageJointRateKpi) {
		this.storageJointRateKpi = storageJointRateKpi;
	}

	public void setStorageOrdCountKpi(String storageOrdCountKpi) {
		this.storageOrdCountKpi = storageOrdCountKpi;
	}

	public void setStoragePerItemKpi(String storagePerItemKpi) {
		this.storagePerItemKpi = storagePerItemKpi;
	}

	public void setStoragePerorderKpi(String storagePerorderKpi) {
		this.storagePerorderKpi = storagePerorderKpi;
	}

	public void setStorageSaleCountKpi(String storageSaleCountKpi) {
		this.storageSaleCountKpi = storageSaleCountKpi;
	}

	public void setStorageSaleKpi(String storageSaleKpi) {
		this.storageSaleKpi = storageSaleKpi;
	}

	/**
	 * Stores any int; no range is checked.
	 */
	public void setType(int type) {
		this.type = type;
	}
}
