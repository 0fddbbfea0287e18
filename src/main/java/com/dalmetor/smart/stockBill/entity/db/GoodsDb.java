package com.dalmetor.smart.stockBill.entity.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Keep;

/**
 * @description  商品
 */
@Entity
public class GoodsDb {
    /*
            品牌skuId
         */
    private String brandSkuId;
    /*
            品牌Id
         */
    private String brandId;
    /*
             品牌spuId
         */
    private String brandSpuId;
    /*
             品牌skcId
         */
    private String brandSkcId;
    /*
             子品牌ID
         */
    private String childBrandId;
    /*
             子品牌Name
         */
    private String childBrandName;
    /*
             SPU名称
         */
    private String title;
    /*
             SPU商家货号
         */
    private String spuMerchantCode;
    /*
             SKU商家货号
         */
    private String merchantCode;
    /*
             SKU商品条码
         */
    private String standardCode;
    /*
             国标码
         */
    private String gbCode;
    /*
             商品图片
         */
    private String mainPicUrl;
    /*
             状态
         */
    private Integer status;
    /*
            颜色名称
         */
    private String colorName;
    /*
            尺码名称
         */
    private String sizeName;
    /*
            颜色排序
         */
    private Integer colorSortOrder;
    /*
            尺码排序
         */
    private Integer sizeSortOrder;

    @Keep
    public GoodsDb(String brandSkuId, String brandId, String brandSpuId, String brandSkcId, String childBrandId, String childBrandName, String title, String spuMerchantCode, String merchantCode, String standardCode, String gbCode, String mainPicUrl, Integer status, String colorName, String sizeName, Integer colorSortOrder, Integer sizeSortOrder) {
        this.brandSkuId = brandSkuId;
        this.brandId = brandId;
        this.brandSpuId = brandSpuId;
        this.brandSkcId = brandSkcId;
        this.childBrandId = childBrandId;
        this.childBrandName = childBrandName;
        this.title = title;
        this.spuMerchantCode = spuMerchantCode;
        this.merchantCode = merchantCode;
        this.standardCode = standardCode;
        this.gbCode = gbCode;
        this.mainPicUrl = mainPicUrl;
        this.status = status;
        this.colorName = colorName;
        this.sizeName = sizeName;
        this.colorSortOrder = colorSortOrder;
        this.sizeSortOrder = sizeSortOrder;
    }

    @Generated(hash = 1020378998)
    public GoodsDb() {
    }

    /*
            品牌Id
         */
    public String getBrandId() {
        return brandId;
    }

    public String getBrandSkcId() {
        return brandSkcId;
    }

    /*
            品牌skuId
         */
    public String getBrandSkuId() {
        return brandSkuId;
    }

    /*
            品牌spuId
         */
    public String getBrandSpuId() {
        return brandSpuId;
    }

    /*
            子品牌ID
         */
    public String getChildBrandId() {
        return childBrandId;
    }

    public String getChildBrandName() {
        return childBrandName;
    }

    /*
            颜色名称
         */
    public String getColorName() {
        return colorName;
    }

    /*
            颜色排序
         */
    public Integer getColorSortOrder() {
        return colorSortOrder;
    }

    /*
            国标码
         */
    public String getGbCode() {
        return gbCode;
    }

    /*
            商品图片
         */
    public String getMainPicUrl() {
        return mainPicUrl;
    }

    /*
            SKU商家货号
         */
    public String getMerchantCode() {
        return merchantCode;
    }

    /*
            尺码名称
         */
    public String getSizeName() {
        return sizeName;
    }

    /*
            尺码排序
         */
    public Integer getSizeSortOrder() {
        return sizeSortOrder;
    }

    /*
            SPU商家货号
         */
    public String getSpuMerchantCode() {
        return spuMerchantCode;
    }

    /*
            SKU商品条码
         */
    public String getStandardCode() {
        return standardCode;
    }

    /*
                状态
             */
    public Integer getStatus() {
        return status;
    }

    /*
                SPU名称
             */
    public String getTitle() {
        return title;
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

    public void setChildBrandId(String childBrandId) {
        this.childBrandId = childBrandId;
    }

    public void setChildBrandName(String childBrandName) {
        this.childBrandName = childBrandName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public void setColorSortOrder(Integer colorSortOrder) {
        this.colorSortOrder = colorSortOrder;
    }

    public void setGbCode(String gbCode) {
        this.gbCode = gbCode;
    }

    public void setMainPicUrl(String mainPicUrl) {
        this.mainPicUrl = mainPicUrl;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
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

    public void setTitle(String title) {
        this.title = title;
    }
}
