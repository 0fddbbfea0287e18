/*
 * Holds one SKU's data: codes, a status, a remark, cost and suggested prices as MoneyInfo, a list
 * of channel prices, a list of spec value ids and a list of UPC references. It is a plain mutable
 * bean with no logic; every field starts null and each setter stores the given reference directly.
 */
package com.dalmetor.smart.commodity.entity;

import com.dalmetor.comm.entity.MoneyInfo;
import com.dalmetor.comm.entity.VientianeUpcSkuRefAtom;

import java.util.List;

public class GoodsSkuItem {

	public MoneyInfo getCostPrice() {
		return costPrice;
	}

	public String getMerchantCode() {
		return merchantCode;
	}

	public List<GoodsChannelPriceDto> getPriceList() {
		return priceList;
	}

	public String getRemark() {
		return remark;
	}

	public List<String> getSpecValIds() {
		return specValIds;
	}

	public String getStandardCode() {
		return standardCode;
	}

	/**
	 * Integer, so an unset status reads as null rather than 0.
	 */
	public Integer getStatus() {
		return status;
	}

	public MoneyInfo getSuggestPrice() {
		return suggestPrice;
	}

	public List<VientianeUpcSkuRefAtom> getUpcSkuRefList() {
		return upcSkuRefList;
	}

	public void setCostPrice(MoneyInfo costPrice) {
		this.costPrice = costPrice;
	}

	public void setMerchantCode(String merchantCode) {
		this.merchantCode = merchantCode;
	}

	/**
	 * Lists are kept by reference, not copied, so later changes to the caller's list show through
	 * the getters.
	 */
	public void setPriceList(List<GoodsChannelPriceDto> priceList) {
		this.priceList = priceList;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSpecValIds(List<String> specValIds) {
		this.specValIds = specValIds;
	}

	public void setStandardCode(String standardCode) {
		this.standardCode = standardCode;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setSuggestPrice(MoneyInfo suggestPrice) {
		this.suggestPrice = suggestPrice;
	}

	public void setUpcSkuRefList(List<VientianeUpcSkuRefAtom> upcSkuRefList) {
		this.upcSkuRefList = upcSkuRefList;
	}

	private MoneyInfo costPrice;
	private String merchantCode;
	private List<GoodsChannelPriceDto> priceList;
	private String remark;
	private List<String> specValIds;
	private String standardCode;
	private Integer status;
	private MoneyInfo suggestPrice;
	private List<VientianeUpcSkuRefAtom> upcSkuRefList;
}
