/*
 * Flat carrier for one SKU row: colour, size and category identifiers, brand and erp identifiers,
 * codes, main picture fields, stock and count figures, and four prices. Prices are Amount objects,
 * most other values are strings, colorSortOrder is a boxed Integer and status is the only
 * primitive. There is no constructor and no logic. Every field stays null, or 0 for status, until
 * its setter runs, and getters hand back the stored references unchanged.
 */
package com.dalmetor.smart.countingOrder.entity;

public class GoodsSkuBaseDto {
    private String colorCode;
    private String colorName;
    private String colorId;
    private String sizeCode;
    private String sizeName;
    private String sizeId;
    /**
     * Held as text, unlike the Integer colorSortOrder, so ordering by this field compares strings:
     * "10" sorts before "9" unless it is parsed first.
     */
    private String sizeSortOrder;
    private String catId;
    private String catName;
    private String brandId;
    private String brandSkuId;
    private String brandSpuId;
    private String title;
    private String standardCode;
    /**
     * May be null; unboxing it in a comparator or in arithmetic throws NullPointerException when
     * it was never set.
     */
    private Integer colorSortOrder;
    private String mainPicId;
    private String mainPicUrl;
    /**
     * Primitive, so a status never set reads as 0 and cannot be told apart from an explicit 0.
     */
    private int status;
    private String merchantCode;
    private String spuMerchantCode;
    private String childBrandId;
    private String childBrandName;
    private String erpSpuId;
    private String brandSkcId;
    private String remark;
    private String erpUniqueId;
    /**
     * This field and auctionCount, like storageStock, are kept as text; nothing here parses them,
     * so null or non-numeric values pass through unchanged.
     */
    private String allianceStock;
    private String auctionCount;
    /**
     * The accessors getColumName and setColumName mirror this field name exactly, so a rename has
     * to change all three together.
     */
    private String columName;
    private String customCatName;
    /**
     * All four prices are Amount objects; reading one as text through Amount.getAmount drops the
     * fraction, so 19.90 comes back as "19".
     */
    private Amount costPrice;
    private Amount purchasePrice;
    private Amount suggestPrice;
    private Amount salePrice;
    private String storageStock;
    private String rowsName;
    private String gbCode;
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

    public String getColorCode() {
        return colorCode;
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

    public String getColumName() {
        return columName;
    }

    /**
     * Returns the stored Amount itself, or null when no cost price was set, so check it before
     * calling getAmount on it.
     */
    public Amount getCostPrice() {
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

    public Amount getPurchasePrice() {
        return purchasePrice;
    }

    public String getRemark() {
        return remark;
    }

    public String getRowsName() {
        return rowsName;
    }

    public Amount getSalePrice() {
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

    public String getSizeSortOrder() {
        return sizeSortOrder;
    }

    public String getSpuMerchantCode() {
        return spuMerchantCode;
    }

    public String getStandardCode() {
        return standardCode;
    }

    /**
     * Returns 0 when setStatus was never called.
     */
    public int getStatus() {
        return status;
    }

    public String getStorageStock() {
        return storageStock;
    }

    public Amount getSuggestPrice() {
        return suggestPrice;
    }

    public String getTitle() {
        return title;
    }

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

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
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

    public void setColumName(String columName) {
        this.columName = columName;
    }

    /**
     * Keeps the caller's Amount object, not a copy, so later changes made through that object's
     * setters show up here too.
     */
    public void setCostPrice(Amount costPrice) {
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

    /**
     * Shares the passed Amount in the same way as setCostPrice, and null clears the price.
     */
    public void setPurchasePrice(Amount purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRowsName(String rowsName) {
        this.rowsName = rowsName;
    }

    public void setSalePrice(Amount salePrice) {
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

    public void setSizeSortOrder(String sizeSortOrder) {
        this.sizeSortOrder = sizeSortOrder;
    }

    public void setSpuMerchantCode(String spuMerchantCode) {
        this.spuMerchantCode = spuMerchantCode;
    }

    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }

    /**
     * Any int is stored, including negatives; no range is enforced.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Stores the text as given, so "12.0" and "12" stay distinct values here.
     */
    public void setStorageStock(String storageStock) {
        this.storageStock = storageStock;
    }

    public void setSuggestPrice(Amount suggestPrice) {
        this.suggestPrice = suggestPrice;
    }

    /**
     * The class overrides neither equals nor hashCode, so two beans with equal fields still
     * compare unequal under equals.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
