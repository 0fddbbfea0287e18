/*
 * Carries goods filter criteria as a mutable Serializable bean that extends BaseQuery. Callers
 * fill it through setters, and readers get each value back unchanged through getters. There is no
 * validation, parsing or cross-field check. Every criterion except minStoreStock is an object
 * reference, so null means the filter was not set; the initial values below decide what an
 * untouched instance reports.
 */
package com.dalmetor.smart.commodity.entity;

import java.io.Serializable;

/**
 * 筛选条件
 */
public class GoodsQuery extends BaseQuery implements Serializable {
	/**
	 * Category filters are each held as one raw string exactly as set; nothing here splits, trims
	 * or checks them.
	 */
	private String buffCatId;
	private String customCatCodes;
	private String smallCatIds;
	private String bigCatIds;
	private String middleCatIds;
	/**
	 * The market time bounds are plain strings, so no date format is enforced and start is never
	 * checked to be before end.
	 */
	private String startMarketTime;
	private String endMarketTime;

	public String getBigCatIds() {
		return bigCatIds;
	}

	public String getBuffCatId() {
		return buffCatId;
	}

	public String getChildBrandIds() {
		return childBrandIds;
	}

	public String getCustomCatCodes() {
		return customCatCodes;
	}

	public String getDataSortName() {
		return dataSortName;
	}

	public String getDataSortType() {
		return dataSortType;
	}

	public String getEndMarketTime() {
		return endMarketTime;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getMiddleCatIds() {
		return middleCatIds;
	}

	/**
	 * Returns 0 when never set because the field is a primitive int, so a caller cannot tell an
	 * explicit 0 from no filter.
	 */
	public int getMinStoreStock() {
		return minStoreStock;
	}

	public String getRanges() {
		return ranges;
	}

	public Integer getRankType() {
		return rankType;
	}

	public String getSeasons() {
		return seasons;
	}

	public String getSeries() {
		return series;
	}

	public Integer getShowScope() {
		return showScope;
	}

	public String getSmallCatIds() {
		return smallCatIds;
	}

	public Integer getSortName() {
		return sortName;
	}

	public Integer getSortType() {
		return sortType;
	}

	public String getStartMarketTime() {
		return startMarketTime;
	}

	public String getYears() {
		return years;
	}

	/**
	 * 按关键字搜索
	 */
	private String keyword;

	private String series;
	/**
	 * Starts at -1 rather than null, so an instance that never calls setSortType still reports a
	 * value; setSortType(null) can still make it null.
	 */
	private Integer sortType = -1;
	/**
	 * 排序依据
	 */
	private Integer sortName = 0;
	/**
	 * Also starts at -1, so getRankType returns -1, not null, until it is set.
	 */
	private Integer rankType = -1;
	private String childBrandIds;
	/**
	 * The string sort pair is separate from the Integer sortName and sortType pair, and nothing
	 * keeps the two pairs in step.
	 */
	private String dataSortName = null;
	private String dataSortType = null;// asc desc
	private Integer showScope;
	private int minStoreStock;

	private String years;
	private String seasons;
	private String ranges;

	public void setBigCatIds(String bigCatIds) {
		this.bigCatIds = bigCatIds;
	}

	public void setBuffCatId(String buffCatId) {
		this.buffCatId = buffCatId;
	}

	public void setChildBrandIds(String childBrandIds) {
		this.childBrandIds = childBrandIds;
	}

	public void setCustomCatCodes(String customCatCodes) {
		this.customCatCodes = customCatCodes;
	}

	public void setDataSortName(String dataSortName) {
		this.dataSortName = dataSortName;
	}

	public void setDataSortType(String dataSortType) {
		this.dataSortType = dataSortType;
	}

	public void setEndMarketTime(String endMarketTime) {
		this.endMarketTime = endMarketTime;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setMiddleCatIds(String middleCatIds) {
		this.middleCatIds = middleCatIds;
	}

	public void setMinStoreStock(int minStoreStock) {
		this.minStoreStock = minStoreStock;
	}

	public void setRanges(String ranges) {
		this.ranges = ranges;
	}

	public void setRankType(Integer rankType) {
		this.rankType = rankType;
	}

	public void setSeasons(String seasons) {
		this.seasons = seasons;
	}

	public void setSeries(String series) {
		this.series = series;
	}

	public void setShowScope(Integer showScope) {
		this.showScope = showScope;
	}

	public void setSmallCatIds(String smallCatIds) {
		this.smallCatIds = smallCatIds;
	}

	public void setSortName(Integer sortName) {
		this.sortName = sortName;
	}

	public void setSortType(Integer sortType) {
		this.sortType = sortType;
	}

	public void setStartMarketTime(String startMarketTime) {
		this.startMarketTime = startMarketTime;
	}

	public void setYears(String years) {
		this.years = years;
	}

}
