/*
 * Holds a product's display pricing as strings next to a nested ActivityPriceInfo object, with
 * plain get and set accessors and no price arithmetic.
 */
package com.dalmetor.smart.commodity.entity;

public class GoodsActivityPriceInfo {
    private String title;                     //商品标题
    /**
     * suggestPrice and salePrice are text, so comparing them numerically needs parsing first.
     */
    private String suggestPrice;                     //    建议零售价
    /**
     * Null until setActivity is called; getActivity returns the stored reference itself, so
     * callers should check for null before reading activity prices.
     */
    private ActivityPriceInfo activity;             // 促销价钱
    private String mainPicUrl;                     // 图片
    private String salePrice;              //商品渠道零售价
    private String brandSpuId;

    public String getTitle() {
        return title;
    }

    public String getSuggestPrice() {
        return suggestPrice;
    }

    public ActivityPriceInfo getActivity() {
        return activity;
    }

    public String getMainPicUrl() {
        return mainPicUrl;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getBrandSpuId() {
        return brandSpuId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSuggestPrice(String suggestPrice) {
        this.suggestPrice = suggestPrice;
    }

    public void setActivity(ActivityPriceInfo activity) {
        this.activity = activity;
    }

    public void setMainPicUrl(String mainPicUrl) {
        this.mainPicUrl = mainPicUrl;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setBrandSpuId(String brandSpuId) {
        this.brandSpuId = brandSpuId;
    }
}
