/*
 * Holds the same SKU attributes as GoodsSkuBaseDto, field for field and in the same order, except
 * that the four prices are boxed Double values instead of Amount objects. Like that class it has
 * no constructor and no logic. Each field is null, or 0 for status, until its setter runs, and
 * each getter returns the stored value unchanged. A caller converting between the two types has to
 * map each price between Double and Amount itself.
 */
package com.dalmetor.smart.countingOrder.entity;

public class GoodsUnicodeSkuBaseDto {
    private String colorCode;
    private String colorName;
    private String colorId;
    private String sizeCode;
    private String sizeName;
    private String sizeId;
    /**
     * Text, not a number, so "12" orders before "8" when compared as strings; parse it before
     * sorting by size.
     */
    private String sizeSortOrder;
    private String catId;
    private String catName;
    /**
     * Plain string with no link to brandSpuId or brandSkuId; nothing checks that they belong
     * together.
     */
    private String brandId;
    private String brandSkuId;
    private String brandSpuId;
    private String title;
    private String standardCode;
    /**
     * Boxed and possibly null, so unboxing an unset value throws NullPointerException.
     */
    private Integer colorSortOrder;
    private String mainPicId;
    private String mainPicUrl;
    /**
     * Reads 0 when never set, the same as an explicit status of 0.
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
     * The allianceStock, auctionCount and storageStock fields are strings, so they get no numeric
     * check and may hold any text or null.
     */
    private String allianceStock;
    private String auctionCount;
    /**
     * Its getter and setter are getColumName and setColumName, matching this spelling, so all
     * three must change together.
     */
    private String columName;
    private String customCatName;
    /**
     * Double keeps the fraction that Amount.getAmount would drop, but binary rounding applies:
     * adding 0.1 and 0.2 gives 0.30000000000000004.
     */
    private Double costPrice;
    private Double purchasePrice;
    private Double suggestPrice;
    /**
     * A null salePrice unboxed into double arithmetic throws NullPointerException, so check it
     * first.
     */
    private Double salePrice;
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
     * Returns the boxed value; null means no cost price was set.
     */
    public Double getCostPrice() {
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

    public Double getPurchasePrice() {
        return purchasePrice;
    }

    public String getRemark() {
        return remark;
    }

    public String getRowsName() {
        return rowsName;
    }

    public Double getSalePrice() {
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
     * Primitive, so never null.
     */
    public int getStatus() {
        return status;
    }

    public String getStorageStock() {
        return storageStock;
    }

    public Double getSuggestPrice() {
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
     * Takes a boxed Double, so null is accepted and stored as no price.
     */
    public void setCostPrice(Double costPrice) {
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
     * Null is stored as given, and getPurchasePrice then returns null.
     */
    public void setPurchasePrice(Double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRowsName(String rowsName) {
        this.rowsName = rowsName;
    }

    /**
     * Stores the value unrounded, so 19.999 stays 19.999 until a caller formats it.
     */
    public void setSalePrice(Double salePrice) {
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
     * No range check: any int, negative included, is kept.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setStorageStock(String storageStock) {
        this.storageStock = storageStock;
    }

    public void setSuggestPrice(Double suggestPrice) {
        this.suggestPrice = suggestPrice;
    }

    /**
     * The class defines neither equals nor hashCode, so two instances with identical fields are
     * unequal under equals.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
