/*
 * Holds a brand's store-related settings together with the stock and sales figures for physical
 * stores and the mini-program. It has plain fields and accessors and no logic. The fields have no
 * access modifier, so classes in this package can read them directly as well as through the
 * accessors. Most flags are strings whose meaning follows each field's own note. Those notes do
 * not share one convention: "0" means off for express and showSuggestPrice, but on for
 * selfDelivery, and 0 means on for haibaoShareType.
 */
package com.dalmetor.smart.commodity.entity;

import java.util.List;

public class CorpStoreStockDto {

    /**
     * Several shop ids come joined by commas in one string, so callers must split it.
     */
    String brandDeliveryShopIds;//门店发货门店IDS，多个id用,隔开
    String brandServeShopId;//品牌售后门店id
    /**
     * The sales and stock counts are strings, so they must be parsed before any arithmetic; an
     * unset or non-numeric value will make the parse fail.
     */
    String brandShopSaleCount;//实体门店销量
    String brandShopStock;//实体门店库存
    String brandWechatmallSaleCount;//小程序销量
    String brandWechatmallStock;//小程序库存
    String express;//是否已关联快递费模板0否1是
    String goodsSort;//排序类型 0：排品牌自定义；1：根据销量排序；2：根据创建时间排序；
    /**
     * This is a primitive int, so an unset value reads as 0, which the note defines as sharing on.
     */
    int haibaoShareType; //海报分享开关 0：开；1：关
    /**
     * Although the note gives 1 and 0, this is held as a Boolean, so it can also be null when
     * unset.
     */
    Boolean operSelfDeliveryStorageFlag; //能否操作自提门店，1：能；0，否
    String selfDelivery; //是否支持门店自提，“0”：支持，“1”：不支持
    /**
     * The count of pick-up stores already in use, next to the list of their ids below.
     */
    Integer selfDeliveryStorageCount;//自提门店已用数
    List<String> selfDeliveryStorageIds; //自提门店门店ids集合
    String showSuggestPrice;//建议零售价显示 0：隐藏；1：显示
    String virtualShopId;//虚拟门店id

    public String getBrandDeliveryShopIds() {
        return brandDeliveryShopIds;
    }

    public String getBrandServeShopId() {
        return brandServeShopId;
    }

    public String getBrandShopSaleCount() {
        return brandShopSaleCount;
    }

    public String getBrandShopStock() {
        return brandShopStock;
    }

    public String getBrandWechatmallSaleCount() {
        return brandWechatmallSaleCount;
    }

    public String getBrandWechatmallStock() {
        return brandWechatmallStock;
    }

    public String getExpress() {
        return express;
    }

    public String getGoodsSort() {
        return goodsSort;
    }

    public int getHaibaoShareType() {
        return haibaoShareType;
    }

    public Boolean getOperSelfDeliveryStorageFlag() {
        return operSelfDeliveryStorageFlag;
    }

    public String getSelfDelivery() {
        return selfDelivery;
    }

    public Integer getSelfDeliveryStorageCount() {
        return selfDeliveryStorageCount;
    }

    public List<String> getSelfDeliveryStorageIds() {
        return selfDeliveryStorageIds;
    }

    public String getShowSuggestPrice() {
        return showSuggestPrice;
    }

    public String getVirtualShopId() {
        return virtualShopId;
    }

    public void setBrandDeliveryShopIds(String brandDeliveryShopIds) {
        this.brandDeliveryShopIds = brandDeliveryShopIds;
    }

    public void setBrandServeShopId(String brandServeShopId) {
        this.brandServeShopId = brandServeShopId;
    }

    public void setBrandShopSaleCount(String brandShopSaleCount) {
        this.brandShopSaleCount = brandShopSaleCount;
    }

    public void setBrandShopStock(String brandShopStock) {
        this.brandShopStock = brandShopStock;
    }

    public void setBrandWechatmallSaleCount(String brandWechatmallSaleCount) {
        this.brandWechatmallSaleCount = brandWechatmallSaleCount;
    }

    public void setBrandWechatmallStock(String brandWechatmallStock) {
        this.brandWechatmallStock = brandWechatmallStock;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public void setGoodsSort(String goodsSort) {
        this.goodsSort = goodsSort;
    }

    public void setHaibaoShareType(int haibaoShareType) {
        this.haibaoShareType = haibaoShareType;
    }

    public void setOperSelfDeliveryStorageFlag(Boolean operSelfDeliveryStorageFlag) {
        this.operSelfDeliveryStorageFlag = operSelfDeliveryStorageFlag;
    }

    public void setSelfDelivery(String selfDelivery) {
        this.selfDelivery = selfDelivery;
    }

    public void setSelfDeliveryStorageCount(Integer selfDeliveryStorageCount) {
        this.selfDeliveryStorageCount = selfDeliveryStorageCount;
    }

    public void setSelfDeliveryStorageIds(List<String> selfDeliveryStorageIds) {
        this.selfDeliveryStorageIds = selfDeliveryStorageIds;
    }

    public void setShowSuggestPrice(String showSuggestPrice) {
        this.showSuggestPrice = showSuggestPrice;
    }

    public void setVirtualShopId(String virtualShopId) {
        this.virtualShopId = virtualShopId;
    }
}
