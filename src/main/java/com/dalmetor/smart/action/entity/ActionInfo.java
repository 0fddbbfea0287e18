/*
 * Holds one marketing activity as returned by the activity list request, and is used by
 * ActionActivity for display, routing and selection. Gson fills the fields by name from the
 * response JSON. The getters and setters only read and write the fields, without checks. It
 * implements Serializable so a selected activity can travel as the actionInfo extra of an Intent.
 */
package com.dalmetor.smart.action.entity;

import java.io.Serializable;

public class ActionInfo implements Serializable {

    /**
     * With Gson's default field naming, renaming a field here stops it being filled from the
     * response, leaving null, 0 or false instead.
     */
    String activityId;
    String activityScope;
    int activitySpu;
    String bannerId;
    String bannerUrl;
    /**
     * Dates are kept as the raw strings from the response; nothing here parses or compares them.
     */
    String beginDate;
    String brandId;
    String content;
    String createDate;
    String endDate;
    String introduction;
    String name;
    /**
     * ActionActivity routes on this value: 1, 2 and 7 open the marketing detail page, 3 the gift
     * page, and 5 the brand activity page with the type added to its URL. Any other value opens
     * nothing.
     */
    int type;
    String activityRecord;
    int status;
    /**
     * Primitive booleans and ints default to false and 0 when the JSON omits the key, so a missing
     * flag cannot be told apart from false.
     */
    boolean againstCoupon;
    boolean againstMemDiscount;
    int preferentialWay;
    String activityRuleContent;

    /**
     * ActionActivity writes this id to LocalStorage under activityId before opening a detail page
     * for types 1, 2, 3, 5 and 7.
     */
    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public boolean isAgainstCoupon() {
        return againstCoupon;
    }

    public void setAgainstCoupon(boolean againstCoupon) {
        this.againstCoupon = againstCoupon;
    }

    public boolean isAgainstMemDiscount() {
        return againstMemDiscount;
    }

    public void setAgainstMemDiscount(boolean againstMemDiscount) {
        this.againstMemDiscount = againstMemDiscount;
    }

    public String getActivityRecord() {
        return activityRecord;
    }

    public void setActivityRecord(String activityRecord) {
        this.activityRecord = activityRecord;
    }

    public String getActivityScope() {
        return activityScope;
    }

    public void setActivityScope(String activityScope) {
        this.activityScope = activityScope;
    }

    public int getActivitySpu() {
        return activitySpu;
    }

    public void setActivitySpu(int activitySpu) {
        this.activitySpu = activitySpu;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPreferentialWay() {
        return preferentialWay;
    }

    public void setPreferentialWay(int preferentialWay) {
        this.preferentialWay = preferentialWay;
    }

    public String getActivityRuleContent() {
        return activityRuleContent;
    }

    public void setActivityRuleContent(String activityRuleContent) {
        this.activityRuleContent = activityRuleContent;
    }
}
