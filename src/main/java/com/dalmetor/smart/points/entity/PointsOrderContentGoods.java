/*
 * List row for an order item whose goodsType is 1, tagged TYPE_CONTENT_GOODS by the order detail.
 * The item fields come from PointsOrderItemDto, and colour, size and picture come from the parsed
 * PointsGoodsRuleDto. The order id is the parent order's id, not the item's.
 */
package com.dalmetor.smart.points.entity;

/**
 * 描述：积分商城订单的内容项
 */
public class PointsOrderContentGoods extends OrderItemBase{
    /**
     * The order detail never sets brandSkuId or spuMerchantCode, so on that screen they stay null.
     */
    String brandSkuId;
    String spuMerchantCode;
    String goodsName;


    /**
     * These three come from the parsed rule JSON, not from the item's own fields.
     */
    String colorName;
    String sizeName;
    String mainPicUrl;
    //订单项目部分
    int itemStatus;//订单项状态
    /**
     * Filled from the item's integral field.
     */
    int integral;//普通积分
    /**
     * Filled from the item's orderItemNum.
     */
    int itemNum;//商品数量
    /**
     * Filled from the item's orderItemIntegral, a separate value from integral above.
     */
    int itemIntegral;//订单项积分

    public String getBrandSkuId() {
        return brandSkuId;
    }

    public String getColorName() {
        return colorName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getIntegral() {
        return integral;
    }

    public int getItemIntegral() {
        return itemIntegral;
    }

    public int getItemNum() {
        return itemNum;
    }

    public int getItemStatus() {
        return itemStatus;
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

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setItemIntegral(int itemIntegral) {
        this.itemIntegral = itemIntegral;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    public void setItemStatus(int itemStatus) {
        this.itemStatus = itemStatus;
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
