/*
 * Holds one try-on record as a mutable bean: record, brand, staff and customer identifiers, the
 * record time as text, the SKU code and spu id of the item tried, its size, colour and note, plus
 * the item's image URL, item name and staff name. Every field is a String that starts as null and
 * changes only through its setter; nothing here validates or formats the values.
 */
package com.dalmetor.comm.entity;

/**
 * 会员试穿记录 实体类
 */

public class MemberTryOnRecordsAtom {
	private String tryOndId; // 试穿记录ID
	private String brandId; // 品牌ID
	private String staffId; // 导购ID
	private String customId; // 客户ID
	private String tryOnDate; // 记录时间
	private String standardCode; // SKU条码
	private String brandSpuId; // spuid
	private String tryonSize; // 尺码
	private String tryonColor; // 颜色
	private String tryOnDesc; // 试穿备注
	/**
	 * The item image URL, item name and staff name sit beside the stored record fields and are
	 * filled separately through their own setters.
	 */
	private String spuUrl;
	private String spuName;
	private String staffName;

	public String getBrandId() {
		return brandId;
	}

	public String getBrandSpuId() {
		return brandSpuId;
	}

	public String getCustomId() {
		return customId;
	}

	public String getSpuName() {
		return spuName;
	}

	public String getSpuUrl() {
		return spuUrl;
	}

	public String getStaffId() {
		return staffId;
	}

	public String getStaffName() {
		return staffName;
	}

	public String getStandardCode() {
		return standardCode;
	}

	public String getTryOnDate() {
		return tryOnDate;
	}

	public String getTryOnDesc() {
		return tryOnDesc;
	}

	public String getTryOndId() {
		return tryOndId;
	}

	public String getTryonColor() {
		return tryonColor;
	}

	public String getTryonSize() {
		return tryonSize;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public void setBrandSpuId(String brandSpuId) {
		this.brandSpuId = brandSpuId;
	}

	public void setCustomId(String customId) {
		this.customId = customId;
	}

	public void setSpuName(String spuName) {
		this.spuName = spuName;
	}

	public void setSpuUrl(String spuUrl) {
		this.spuUrl = spuUrl;
	}

	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}

	public void setStandardCode(String standardCode) {
		this.standardCode = standardCode;
	}

	public void setTryOnDate(String tryOnDate) {
		this.tryOnDate = tryOnDate;
	}

	public void setTryOnDesc(String tryOnDesc) {
		this.tryOnDesc = tryOnDesc;
	}

	/**
	 * The parameter name differs from the field, but the value is assigned straight to tryOndId,
	 * which getTryOndId returns.
	 */
	public void setTryOndId(String try_ondId) {
		this.tryOndId = try_ondId;
	}

	public void setTryonColor(String tryonColor) {
		this.tryonColor = tryonColor;
	}

	public void setTryonSize(String tryonSize) {
		this.tryonSize = tryonSize;

	}
}
