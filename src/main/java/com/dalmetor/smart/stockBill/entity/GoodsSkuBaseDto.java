/*
 * Holds one product record as a mutable bean: identifying codes, category and brand data, color
 * and size with their sort orders, picture references, four MoneyInfo prices and several
 * stock-related values kept as text. Each field is reached only through its own getter and setter,
 * which read or assign it directly with no checks, defaults or derived values. The fields are the
 * only state, and calls may come in any order. Every field is a reference type, so a field that
 * was never set reads back as null. Because the class implements Serializable, Java serialization
 * of an instance also needs the MoneyInfo values it holds to be serializable.
 */
package com.dalmetor.smart.stockBill.entity;

import com.dalmetor.comm.entity.MoneyInfo;

import java.io.Serializable;

/**商品信息表*/
public class GoodsSkuBaseDto implements Serializable {
	private String spuMerchantCode;
	private String merchantCode;
	/**
	 * Boxed Integer rather than int, so an unset status is null, and unboxing it, as in int s =
	 * dto.getStatus(), throws NullPointerException.
	 */
	private Integer status;
	private String catId;
	private String brandId;
	private String customCatName;
	private String erpSpuId;
	private String title;
	private String mainPicId;
	private String mainPicUrl;
	/**
	 * The four price fields keep the exact MoneyInfo object passed to their setters; nothing is
	 * copied, so later changes to that object are also seen through this bean.
	 */
	private MoneyInfo costPrice;
	private MoneyInfo purchasePrice;
	private MoneyInfo salePrice;
	private MoneyInfo suggestPrice;
	private String catName;
	private String childBrandId;
	private String childBrandName;
	private String brandSkcId;
	private String brandSpuId;
	private String colorId;
	private String colorName;
	private String sizeId;
	private String sizeName;
	/**
	 * The sort orders are nullable Integers, so sorting by them with compareTo or
	 * Comparator.naturalOrder throws NullPointerException when any element was left unset, unless
	 * nulls are handled first.
	 */
	private Integer colorSortOrder;
	private Integer sizeSortOrder;
	private String sizeCode;
	private String gbCode;
	/**
	 * allianceStock, auctionCount and storageStock are Strings, so arithmetic on them needs
	 * parsing first; Integer.parseInt gives 12 for "12" but throws NumberFormatException for null
	 * or "12.5".
	 */
	private String allianceStock;
	private String auctionCount;
	private String standardCode;
	private String storageStock;
	private String brandSkuId;
	/**
	 * erpUniqueId is a String here, while StorageAtom declares a field of the same name as Object.
	 */
	private String erpUniqueId;

	/**
	 * Getters return the stored value unchanged, or null when the field was never set.
	 */
	public String getAllianceStock() {
		return allianceStock;
	}

	public String getAuctionCount() {
		return auctionCount;
	}

	public String getBrandId() {
		return brandId;
	}

	public String getBrandSkcId() {
		return brandSkcId;
	}

	public String getBrandSkuId() {
		return brandSkuId;
	}

	public String getBrandSpuId() {
		return brandSpuId;
	}

	public String getCatId() {
		return catId;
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

	public String getColorId() {
		return colorId;
	}

	public String getColorName() {
		return colorName;
	}

	public Integer getColorSortOrder() {
		return colorSortOrder;
	}

	public MoneyInfo getCostPrice() {
		return costPrice;
	}

	public String getCustomCatName() {
		return customCatName;
	}

	public String getErpSpuId() {
		return erpSpuId;
	}

	public String getErpUniqueId() {
		return erpUniqueId;
	}

	public String getGbCode() {
		return gbCode;
	}

	public String getMainPicId() {
		return mainPicId;
	}

	public String getMainPicUrl() {
		return mainPicUrl;
	}

	public String getMerchantCode() {
		return merchantCode;
	}

	public MoneyInfo getPurchasePrice() {
		return purchasePrice;
	}

	public MoneyInfo getSalePrice() {
		return salePrice;
	}

	public String getSizeCode() {
		return sizeCode;
	}

	public String getSizeId() {
		return sizeId;
	}

	public String getSizeName() {
		return sizeName;
	}

	public Integer getSizeSortOrder() {
		return sizeSortOrder;
	}

	public String getSpuMerchantCode() {
		return spuMerchantCode;
	}

	public String getStandardCode() {
		return standardCode;
	}

	public Integer getStatus() {
		return status;
	}

	public String getStorageStock() {
		return storageStock;
	}

	public MoneyInfo getSuggestPrice() {
		return suggestPrice;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Setters accept any argument, including null or an empty string, and overwrite the previous
	 * value without trimming or validation.
	 */
	public void setAllianceStock(String allianceStock) {
		this.allianceStock = allianceStock;
	}

	public void setAuctionCount(String auctionCount) {
		this.auctionCount = auctionCount;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public void setBrandSkcId(String brandSkcId) {
		this.brandSkcId = brandSkcId;
	}

	public void setBrandSkuId(String brandSkuId) {
		this.brandSkuId = brandSkuId;
	}

	public void setBrandSpuId(String brandSpuId) {
		this.brandSpuId = brandSpuId;
	}

	public void setCatId(String catId) {
		this.catId = catId;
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

	public void setColorId(String colorId) {
		this.colorId = colorId;
	}

	public void setColorName(String colorName) {
		this.colorName = colorName;
	}

	public void setColorSortOrder(Integer colorSortOrder) {
		this.colorSortOrder = colorSortOrder;
	}

	public void setCostPrice(MoneyInfo costPrice) {
		this.costPrice = costPrice;
	}

	public void setCustomCatName(String customCatName) {
		this.customCatName = customCatName;
	}

	public void setErpSpuId(String erpSpuId) {
		this.erpSpuId = erpSpuId;
	}

	public void setErpUniqueId(String erpUniqueId) {
		this.erpUniqueId = erpUniqueId;
	}

	public void setGbCode(String gbCode) {
		this.gbCode = gbCode;
	}

	public void setMainPicId(String mainPicId) {
		this.mainPicId = mainPicId;
	}

	public void setMainPicUrl(String mainPicUrl) {
		this.mainPicUrl = mainPicUrl;
	}

	public void setMerchantCode(String merchantCode) {
		this.merchantCode = merchantCode;
	}

	public void setPurchasePrice(MoneyInfo purchasePrice) {
		this.purchasePrice = purchasePrice;
	}

	public void setSalePrice(MoneyInfo salePrice) {
		this.salePrice = salePrice;
	}

	public void setSizeCode(String sizeCode) {
		this.sizeCode = sizeCode;
	}

	public void setSizeId(String sizeId) {
		this.sizeId = sizeId;
	}

	public void setSizeName(String sizeName) {
		this.sizeName = sizeName;
	}

	public void setSizeSortOrder(Integer sizeSortOrder) {
		this.sizeSortOrder = sizeSortOrder;
	}

	public void setSpuMerchantCode(String spuMerchantCode) {
		this.spuMerchantCode = spuMerchantCode;
	}

	public void setStandardCode(String standardCode) {
		this.standardCode = standardCode;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setStorageStock(String storageStock) {
		this.storageStock = storageStock;
	}

	public void setSuggestPrice(MoneyInfo suggestPrice) {
		this.suggestPrice = suggestPrice;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
