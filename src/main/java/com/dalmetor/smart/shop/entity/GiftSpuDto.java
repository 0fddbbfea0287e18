/*
 * Describes a gift SPU offered with an activity: title, picture URL, hint text, an add price and a
 * suggested price as MoneyInfo, a stock count and a top value, all stored and returned as set.
 */
package com.dalmetor.smart.shop.entity;

import com.dalmetor.comm.entity.MoneyInfo;

import java.io.Serializable;

public class GiftSpuDto implements Serializable {
    String activityHint;
    MoneyInfo addPrice;
    String mainPicUrl;
    String spuId;
    /**
     * 库存值
     */
    int storeStock;
    /**
     * Like addPrice, a MoneyInfo reference that stays null until set.
     */
    MoneyInfo suggestPrice;
    String title;

    public String getActivityHint() {
        return activityHint;
    }

    public MoneyInfo getAddPrice() {
        return addPrice;
    }

    public String getMainPicUrl() {
        return mainPicUrl;
    }

    public String getSpuId() {
        return spuId;
    }

    /**
     * Returns the raw int stock, 0 until set; no range check is made, so any value given to
     * setStoreStock comes back unchanged.
     */
    public int getStoreStock() {
        return storeStock;
    }

    public MoneyInfo getSuggestPrice() {
        return suggestPrice;
    }

    public String getTitle() {
        return title;
    }

    public int getTop() {
        return top;
    }

    /**
     * Declared after its getter; field order does not matter in Java, and it is an ordinary int
     * defaulting to 0.
     */
    int top;


    public void setActivityHint(String activityHint) {
        this.activityHint = activityHint;
    }

    public void setAddPrice(MoneyInfo addPrice) {
        this.addPrice = addPrice;
    }

    public void setMainPicUrl(String mainPicUrl) {
        this.mainPicUrl = mainPicUrl;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setStoreStock(int storeStock) {
        this.storeStock = storeStock;
    }

    public void setSuggestPrice(MoneyInfo suggestPrice) {
        this.suggestPrice = suggestPrice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(int top) {
        this.top = top;
    }
}
