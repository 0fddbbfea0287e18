/*
 * Describes one sku of a goods item: sku and spu ids, color and size codes and names, merchant and
 * bar codes, row and column labels, picture, title, stock figures, a list of sale property values
 * and two MoneyInfo prices. It implements Serializable, so every object it references, including
 * each GoodsPropValueDto and MoneyInfo, must be serializable when it is written with Java
 * serialization. Getters and setters store and return references as given, without copying lists
 * or price objects.
 */
package com.dalmetor.comm.entity;

import java.io.Serializable;
import java.util.List;

public class GoodsSkuDto implements Serializable {
    //联盟门店实盘库存
    String allianceStock;
    /**
     * 敞口数量
     */
    private String auctionCount;
    /**
     * skuid
     */
    private String brandSkuId;
    /**
     * spuid
     */
    private String brandSpuId;
    /**
     * 颜色编码
     */
    private String colorId;
    /**
     * 颜色名称
     */
    private String colorName;
    /**
     * 列名
     */
    private String columName;

    /**
     * 图片显示
     */
    private String mainPicUrl;
    /**
     * 商品编码
     */
    private String merchantCode;
    /**
     * 行名
     */
    private String rowsName;
    /**
     * 网络价
     */
    private MoneyInfo salePrice;
    /**
     * 商品属性
     */
    private List<GoodsPropValueDto> salePropValues;
    /**
     * 尺码编码
     */
    private String sizeId;
    /**
     * 尺码
     */
    private String sizeName;
    /**
     * spu编码
     */
    private String spuMerchantCode;
    /**
     * sku条形码
     */
    private String standardCode;
    /**
     * 即时库存
     */
    private String storageStock;
    /**
     * 在途库存
     */
    private String storageTranStock;
    /**
     * 吊牌价
     */
    private MoneyInfo suggestPrice;
    private String title;

    /**
     * allianceStock has no access modifier, so classes in this package may read or write it
     * directly instead of going through this getter or setAllianceStock.
     */
    public String getAllianceStock() {
        return allianceStock;
    }

    public String getAuctionCount() {
        return auctionCount;
    }

    public String getBrandSkuId() {
        return brandSkuId;
    }

    public String getBrandSpuId() {
        return brandSpuId;
    }

    public String getColorId() {
        return colorId;
    }

    public String getColorName() {
        return colorName;
    }

    public String getColumName() {
        return columName;
    }

    public String getMainPicUrl() {
        return mainPicUrl;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getRowsName() {
        return rowsName;
    }

    /**
     * salePrice and suggestPrice are MoneyInfo objects rather than strings; both are null until
     * set, and the getter hands back the stored object, so changing it changes this sku's price.
     */
    public MoneyInfo getSalePrice() {
        return salePrice;
    }

    /**
     * Returns the stored list itself, possibly null; adding to it alters this sku's property
     * values.
     */
    public List<GoodsPropValueDto> getSalePropValues() {
        return salePropValues;
    }

    public String getSizeId() {
        return sizeId;
    }

    public String getSizeName() {
        return sizeName;
    }

    public String getSpuMerchantCode() {
        return spuMerchantCode;
    }

    public String getStandardCode() {
        return standardCode;
    }

    /**
     * storageStock, storageTranStock and auctionCount are stock counts held as strings, so summing
     * them needs parsing, and a null or empty value must be handled first.
     */
    public String getStorageStock() {
        return storageStock;
    }

    public String getStorageTranStock() {
        return storageTranStock;
    }

    public MoneyInfo getSuggestPrice() {
        return suggestPrice;
    }

    public String getTitle() {
        return title;
    }

    public void setAllianceStock(String allianceStock){
        this.allianceStock = allianceStock;
    }
    public void setAuctionCount(String auctionCount){
        this.auctionCount = auctionCount;
    }
    public void setBrandSkuId(String brandSkuId){
        this.brandSkuId = brandSkuId;
    }
    public void setBrandSpuId(String brandSpuId){
        this.brandSpuId = brandSpuId;
    }
    /**
     * colorId and colorName, like sizeId and sizeName, are set independently; nothing keeps a code
     * and its name in step.
     */
    public void setColorId(String colorId){
        this.colorId = colorId;
    }
    public void setColorName(String colorName){
        this.colorName = colorName;
    }
    public void setColumName(String columName){
        this.columName = columName;
    }
    public void setMainPicUrl(String mainPicUrl){
        this.mainPicUrl = mainPicUrl;
    }
    public void setMerchantCode(String merchantCode){
        this.merchantCode = merchantCode;
    }
    public void setRowsName(String rowsName){
        this.rowsName = rowsName;
    }
    public void setSalePrice(MoneyInfo salePrice){
        this.salePrice = salePrice;
    }
    public void setSalePropValues(List<GoodsPropValueDto> salePropValues){
        this.salePropValues = salePropValues;
    }
    public void setSizeId(String sizeId){
        this.sizeId = sizeId;
    }
    public void setSizeName(String sizeName){
        this.sizeName = sizeName;
    }
    public void setSpuMerchantCode(String spuMerchantCode){
        this.spuMerchantCode = spuMerchantCode;
    }
    public void setStandardCode(String standardCode){
        this.standardCode = standardCode;
    }
    public void setStorageStock(String storageStock){
        this.storageStock = storageStock;
    }
    public void setStorageTranStock(String storageTranStock){
        this.storageTranStock = storageTranStock;
    }
    public void setSuggestPrice(MoneyInfo suggestPrice){
        this.suggestPrice = suggestPrice;
    }
    public void setTitle(String title){
        this.title = title;
    }
}
