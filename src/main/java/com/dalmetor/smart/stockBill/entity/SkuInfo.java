/*
 * Pairs a spu and sku identifier with an int count, exposed through plain getters and setters.
 */
package com.dalmetor.smart.stockBill.entity;

/** sku信息entity*/
public class SkuInfo {

	private String spuId;
	private String skuId;
	/**
	 * A primitive int defaults to 0, so an unset count reads as 0.
	 */
	private int count;

	public int getCount() {
		return count;
	}

	public String getSkuId() {
		return skuId;
	}

	public String getSpuId() {
		return spuId;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public void setSpuId(String spuId) {
		this.spuId = spuId;
	}

}
