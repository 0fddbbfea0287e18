/*
 * Specification data for a physical good, parsed from an item's goodsRuleContent JSON when its
 * goodsType is 1. The order detail copies colorName, sizeName and mainPicUrl into the goods row,
 * and uses mainPicUrl as the logistics picture.
 */
package com.dalmetor.smart.points.entity;

import java.io.Serializable;

/**
 * 描述：积分商品的规格数据
 */
public class PointsGoodsRuleDto implements Serializable{
    /**
     * The order detail activity does not read brandSkuId or spuMerchantCode from this object.
     */
    String brandSkuId;
    String colorName;
    String sizeName;
    String mainPicUrl;
    String spuMerchantCode;

    public String getBrandSkuId() {
        return brandSkuId;
    }

    public String getColorName() {
        return colorName;
    }

    public String getMainPicUrl() {
        return mainPicUrl;
    }

    public String getSizeName() {
        return sizeName;
    }

    public String getSpuMerchantCode() {
        return spuMerchantCode;
    }

    public void setBrandSkuId(String brandSkuId) {
        this.brandSkuId = brandSkuId;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public void setMainPicUrl(String mainPicUrl) {
        this.mainPicUrl = mainPicUrl;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public void setSpuMerchantCode(String spuMerchantCode) {
        this.spuMerchantCode = spuMerchantCode;
    }
}
