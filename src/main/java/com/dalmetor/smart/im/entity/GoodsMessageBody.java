/*
 * Carries a product (sku) message: title, image, a price pair, the brand organization and product
 * ids, plus the promotion link and the promoter who shares it. The six-argument constructor fills
 * only the product part, and the distribution url and distributor fields are filled only through
 * setters. The no-argument constructor leaves every field at its default, so a caller or
 * deserializer can populate it step by step.
 */
package com.dalmetor.smart.im.entity;

import java.io.Serializable;

public class GoodsMessageBody implements Serializable {
    
    /**
     * Neither constructor sets this, so it is 0 until setmExtraData runs.
     */
    private int mExtraData;
    /**
     * Fixed to "sku" in each instance with no accessor, marking the body's kind when its fields
     * are serialized.
     */
    private String msgType = "sku";
    
    private String title;// 产品标题   
    private String imageUrl;// 产品 图片url
    /**
     * Prices are kept as strings exactly as supplied, so no rounding or unit conversion happens
     * here.
     */
    private String price;// 实价
    private String suggestPrice;// 建议价
    private String brandStorageId;// 品牌组织
    private String brandSpuId;// 产品Id
    
    /**
     * The distribution and distributor fields start null under both constructors until their
     * setters run.
     */
    private String distributionUrl;// 推广链接
    
    private String distributorId;// 推广人id
    private String distributorName;// 推广人名称
    
    public GoodsMessageBody(String title, String imageUrl, String price,
            String suggestPrice, String brandStorageId, String brandSpuId) {
        super();
        this.title = title;
        this.imageUrl = imageUrl;
        this.price = price;
        this.suggestPrice = suggestPrice;
        this.brandStorageId = brandStorageId;
        this.brandSpuId = brandSpuId;
        
    }
    
    /**
     * Leaves every string field null except msgType, which stays "sku", and mExtraData at 0.
     */
    public GoodsMessageBody() {
    }
    
    public String getBrandSpuId() {
        return brandSpuId;
    }
    
    public String getBrandStorageId() {
        return brandStorageId;
    }
    
    public String getDistributionUrl() {
        return distributionUrl;
    }
    
    public String getDistributorId() {
        return distributorId;
    }
    
    public String getDistributorName() {
        return distributorName;
    }
    
    public String getImageUrl() {
        return imageUrl;
    }
    
    public String getPrice() {
        return price;
    }
    
    public String getSuggestPrice() {
        return suggestPrice;
    }
    
    public String getTitle() {
        return title;
    }
    
    public int getmExtraData() {
        return mExtraData;
    }
    
    public void setBrandSpuId(String brandSpuId) {
        this.brandSpuId = brandSpuId;
    }
    
    public void setBrandStorageId(String brandStorageId) {
        this.brandStorageId = brandStorageId;
    }
    
    public void setDistributionUrl(String distributionUrl) {
        this.distributionUrl = distributionUrl;
    }
    
    public void setDistributorId(String distributorId) {
        this.distributorId = distributorId;
    }
    
    public void setDistributorName(String distributorName) {
        this.distributorName = distributorName;
    }
    
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    
    public void setPrice(String price) {
        this.price = price;
    }
    
    public void setSuggestPrice(String suggestPrice) {
        this.suggestPrice = suggestPrice;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setmExtraData(int mExtraData) {
        this.mExtraData = mExtraData;
    }
    
}
