/*
 * Describes a gift item of an activity: ids for the activity, record, brand and brand SPU, a
 * display name, title, picture, sale price, type and quantity, plus begin and end dates and a
 * hint. Only plain accessors exist, and nothing validates or converts values.
 */
package com.dalmetor.smart.shop.entity;

public class GiftSpuInfo {
    String activityId;
    String activityRecord;
    String brandId;
    String brandSpuId;
    String name;
    String title;
    String picUrl;
    /**
     * A plain double, not the MoneyInfo used for prices in GiftSpuDto.
     */
    double salePrice;
    /**
     * Bare int with no codes defined here; 0 until set.
     */
    int type;
    /**
     * Starts at 1, so a newly built object counts one gift unless setNum changes it.
     */
    int num = 1;
    //活动开始时间
    String beginDate;
    //活动结束时间
    String endDate;
    /**
     * Hint text stored as given, with no formatting done here.
     */
    String activityHint;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityRecord() {
        return activityRecord;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBrandSpuId() {
        return brandSpuId;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public int getType() {
        return type;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityRecord(String activityRecord) {
        this.activityRecord = activityRecord;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBrandSpuId(String brandSpuId) {
        this.brandSpuId = brandSpuId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Begin and end dates are Strings; no format is parsed and their order is not compared here.
     */
    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getActivityHint() {
        return activityHint;
    }

    public void setActivityHint(String activityHint) {
        this.activityHint = activityHint;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
