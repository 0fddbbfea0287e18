/*
 * Holds the base information of one SPU as a mutable bean: identity and brand fields, category
 * values, size and spec settings, supplier links, descriptive attributes, several prices and a
 * list of custom property values. Callers fill it through setters and read each value back
 * unchanged through getters. There is no validation, defaulting or cross-field logic. Object
 * fields start null, and only updateExt is a primitive, defaulting to false. Lists are stored by
 * reference, so a caller's later changes to its list show through the getter.
 */
package com.dalmetor.smart.commodity.entity;

import com.dalmetor.comm.entity.MoneyInfo;

import java.util.List;

/**
 * 基础信息
 */
public class GoodsSpuBaseInfoDto {
	/**
	 * bigCat, middleCat, smallCat, catId, lastCatId, catName and customCatName are separate
	 * strings; nothing here derives one from another or checks that they agree.
	 */
	private String bigCat;
	private String brandId;
	/**
	 * brandSpuId and brandId are independent strings, and this class does not relate them.
	 */
	private String brandSpuId;
	private String catId;
	private List<MoneyInfo> catIds;
	private String catName;
	/**
	 * childBrandId and childBrandName are set independently, so changing one does not update the
	 * other.
	 */
	private String childBrandId;
	private String childBrandName;
	/**
	 * costPrice, salePrice and suggestPrice are three separate MoneyInfo values, and priceList
	 * holds further channel prices; nothing here keeps them consistent or computes one from
	 * another.
	 */
	private MoneyInfo costPrice;
	private String customCatName;
	/**
	 * Kept as the caller's list itself, and null when never set.
	 */
	private List<GoodsCustomPropValInfo> customPropValDtos;
	private String executeStandard;
	/**
	 * merchantCode and extMerchantCode are independent strings with no check between them.
	 */
	private String extMerchantCode;
	private String fabricCategory;
	private String lastCatId;
	private String mainFabric;// 吊牌-面料成分
	/**
	 * Market time, year and season are plain strings; no date or range format is enforced.
	 */
	private String marketTime;
	private String merchantCode;
	private String middleCat;
	private List<GoodsChannelPriceDto> priceList;
	/**
	 * productType, source, status and standardRule are Integers, so each can be null, where a
	 * primitive would default to 0.
	 */
	private Integer productType;
	private String ranges;
	private String remark;
	private MoneyInfo salePrice;
	private String season;
	private String section;
	private String securityCategory;// 三证
	/**
	 * series, style, section, sex and ranges are free strings with no allowed-value check here.
	 */
	private String series;
	private String sex;
	/**
	 * sizeGroupId and sizeGroupName are stored separately with no lookup between them.
	 */
	private String sizeGroupId;
	private String sizeGroupName;
	private String smallCat;
	private Integer source;
	private String specTempId;// 规格模板id
	/**
	 * A Boolean wrapper, so it has three states: null, true and false. Its getter is
	 * getSpuCodeRuleEnable, not an is-prefixed accessor.
	 */
	private Boolean spuCodeRuleEnable;// 是否编辑过二维码配置
	private String standardCode;
	private Integer standardRule;// 款号编辑规则
	private Integer status;
	private String style;
	private MoneyInfo suggestPrice;// 吊牌价
	private String supplierCode;
	/**
	 * supplierId and supplierCode are stored independently.
	 */
	private String supplierId;
	private String title;
	/**
	 * Primitive boolean, so it stays false unless setUpdateExt(true) is called; it is exposed as
	 * isUpdateExt.
	 */
	private boolean updateExt;

	private String year;

	public String getBigCat() {
		return bigCat;
	}

	public String getBrandId() {
		return brandId;
	}

	public String getBrandSpuId() {
		return brandSpuId;
	}

	public String getCatId() {
		return catId;
	}

	public List<MoneyInfo> getCatIds() {
		return catIds;
	}

	public String getCatName() {
		return catName;
	}

	public String getChildBrandId() {
		return childBrandId;
	}

	public String getChildBrandName() {
		return childBrandName;
	}

	public MoneyInfo getCostPrice() {
		return costPrice;
	}

	public String getCustomCatName() {
		return customCatName;
	}

	public List<GoodsCustomPropValInfo> getCustomPropValDtos() {
		return customPropValDtos;
	}

	public String getExecuteStandard() {
		return executeStandard;
	}

	public String getExtMerchantCode() {
		return extMerchantCode;
	}

	public String getFabricCategory() {
		return fabricCategory;
	}

	public String getLastCatId() {
		return lastCatId;
	}

	public String getMainFabric() {
		return mainFabric;
	}

	public String getMarketTime() {
		return marketTime;
	}

	public String getMerchantCode() {
		return merchantCode;
	}

	public String getMiddleCat() {
		return middleCat;
	}

	public List<GoodsChannelPriceDto> getPriceList() {
		return priceList;
	}

	public Integer getProductType() {
		return productType;
	}

	public String getRanges() {
		return ranges;
	}

	public String getRemark() {
		return remark;
	}

	public MoneyInfo getSalePrice() {
		return salePrice;
	}

	public String getSeason() {
		return season;
	}

	public String getSection() {
		return section;
	}

	public String getSecurityCategory() {
		return securityCategory;
	}

	public String getSeries() {
		return series;
	}

	public String getSex() {
		return sex;
	}

	public String getSizeGroupId() {
		return sizeGroupId;
	}

	public String getSizeGroupName() {
		return sizeGroupName;
	}

	public String getSmallCat() {
		return smallCat;
	}

	public Integer getSource() {
		return source;
	}

	public String getSpecTempId() {
		return specTempId;
	}

	/**
	 * Returns null when the flag was never set, so unboxing the result into a boolean would throw
	 * a NullPointerException.
	 */
	public Boolean getSpuCodeRuleEnable() {
		return spuCodeRuleEnable;
	}

	public String getStandardCode() {
		return standardCode;
	}

	public Integer getStandardRule() {
		return standardRule;
	}

	public Integer getStatus() {
		return status;
	}

	public String getStyle() {
		return style;
	}

	public MoneyInfo getSuggestPrice() {
		return suggestPrice;
	}

	public String getSupplierCode() {
		return supplierCode;
	}

	public String getSupplierId() {
		return supplierId;
	}

	public String getTitle() {
		return title;
	}

	public String getYear() {
		return year;
	}

	public boolean isUpdateExt() {
		return updateExt;
	}

	public void setBigCat(String bigCat) {
		this.bigCat = bigCat;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public void setBrandSpuId(String brandSpuId) {
		this.brandSpuId = brandSpuId;
	}

	public void setCatId(String catId) {
		this.catId = catId;
	}

	public void setCatIds(List<MoneyInfo> catIds) {
		this.catIds = catIds;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	public void setChildBrandId(String childBrandId) {
		this.childBrandId = childBrandId;
	}

	public void setChildBrandName(String childBrandName) {
		this.childBrandName = childBrandName;
	}

	public void setCostPrice(MoneyInfo costPrice) {
		this.costPrice = costPrice;
	}

	public void setCustomCatName(String customCatName) {
		this.customCatName = customCatName;
	}

	public void setCustomPropValDtos(List<GoodsCustomPropValInfo> customPropValDtos) {
		this.customPropValDtos = customPropValDtos;
	}

	public void setExecuteStandard(String executeStandard) {
		this.executeStandard = executeStandard;
	}

	public void setExtMerchantCode(String extMerchantCode) {
		this.extMerchantCode = extMerchantCode;
	}

	public void setFabricCategory(String fabricCategory) {
		this.fabricCategory = fabricCategory;
	}

	public void setLastCatId(String lastCatId) {
		this.lastCatId = lastCatId;
	}

	public void setMainFabric(String mainFabric) {
		this.mainFabric = mainFabric;
	}

	public void setMarketTime(String marketTime) {
		this.marketTime = marketTime;
	}

	public void setMerchantCode(String merchantCode) {
		this.merchantCode = merchantCode;
	}

	public void setMiddleCat(String middleCat) {
		this.middleCat = middleCat;
	}

	/**
	 * Stores the channel price list by reference; passing null clears it.
	 */
	public void setPriceList(List<GoodsChannelPriceDto> priceList) {
		this.priceList = priceList;
	}

	public void setProductType(Integer productType) {
		this.productType = productType;
	}

	public void setRanges(String ranges) {
		this.ranges = ranges;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSalePrice(MoneyInfo salePrice) {
		this.salePrice = salePrice;
	}

	public void setSeason(String season) {
		this.season = season;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public void setSecurityCategory(String securityCategory) {
		this.securityCategory = securityCategory;
	}

	public void setSeries(String series) {
		this.series = series;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setSizeGroupId(String sizeGroupId) {
		this.sizeGroupId = sizeGroupId;
	}

	public void setSizeGroupName(String sizeGroupName) {
		this.sizeGroupName = sizeGroupName;
	}

	public void setSmallCat(String smallCat) {
		this.smallCat = smallCat;
	}

	public void setSource(Integer source) {
		this.source = source;
	}

	public void setSpecTempId(String specTempId) {
		this.specTempId = specTempId;
	}

	public void setSpuCodeRuleEnable(Boolean spuCodeRuleEnable) {
		this.spuCodeRuleEnable = spuCodeRuleEnable;
	}

	public void setStandardCode(String standardCode) {
		this.standardCode = standardCode;
	}

	public void setStandardRule(Integer standardRule) {
		this.standardRule = standardRule;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setSuggestPrice(MoneyInfo suggestPrice) {
		this.suggestPrice = suggestPrice;
	}

	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
	}

	public void setSupplierId(String supplierId) {
		this.supplierId = supplierId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Passing false restores the initial state, because there is no unset value.
	 */
	public void setUpdateExt(boolean updateExt) {
		this.updateExt = updateExt;
	}

	public void setYear(String year) {
		this.year = year;
	}

}
