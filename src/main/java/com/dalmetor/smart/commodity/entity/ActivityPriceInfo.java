/*
 * Holds one promotion's pricing data as plain fields with getters and setters and no logic of its
 * own. Codes such as activityRule, activityStatus and type are raw ints, and the times are
 * "yyyyMMddHHmmss" strings. Because those strings have a fixed width, comparing them as text
 * orders them by time. The three int fields stay 0 when never set, and 0 is not a listed code for
 * activityRule or type.
 */
package com.dalmetor.smart.commodity.entity;

import com.dalmetor.comm.entity.MoneyInfo;

import java.util.List;

public class ActivityPriceInfo {

    private String activityId; //活动id
    private MoneyInfo activityMaxSalePrice;//最高活动销售价
    private MoneyInfo activityMinSalePrice;//最低活动销售价
    /**
     * The ids sit in a single comma-joined string; callers must split it to get separate ids.
     */
    private String activityRecord;//活动记录IDS，以，分割
    private int activityRule;//活动规则1：打折2：减价3：直接设定固定价
    /**
     * What this number means depends on activityRule, so read the rule first.
     */
    private float activityRuleContent;//原活动规则内容（折扣率或减数或固定价）
    private int activityStatus;//活动状态0：未开始1：  进行中；2：暂停3：关闭；4：满员截停（下架到未开始；时间进行中地）
    private String beginDate;//开始时间 yyyyMMddHHmmss
    private String currentDate;//当前时间 yyyyMMddHHmmss
    /**
     * Outside status 1 this may be null, so check it before parsing.
     */
    private String endDate;//结束时间 yyyyMMddHHmmss  @只有活动状态为1才有
    /**
     * Lists the SKUs this promotion covers, which match the max and min sale prices above.
     */
    private List<String> skuIdList;// sku lists集合
    private int type;//1， 商品促销;2，买赠;3，满减折

    public String getActivityId() {
        return activityId;
    }

    public MoneyInfo getActivityMaxSalePrice() {
        return activityMaxSalePrice;
    }

    public MoneyInfo getActivityMinSalePrice() {
        return activityMinSalePrice;
    }

    public String getActivityRecord() {
        return activityRecord;
    }

    public int getActivityRule() {
        return activityRule;
    }

    public float getActivityRuleContent() {
        return activityRuleContent;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public List<String> getSkuIdList() {
        return skuIdList;
    }

    public int getType() {
        return type;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityMaxSalePrice(MoneyInfo activityMaxSalePrice) {
        this.activityMaxSalePrice = activityMaxSalePrice;
    }

    public void setActivityMinSalePrice(MoneyInfo activityMinSalePrice) {
        this.activityMinSalePrice = activityMinSalePrice;
    }

    public void setActivityRecord(String activityRecord) {
        this.activityRecord = activityRecord;
    }

    public void setActivityRule(int activityRule) {
        this.activityRule = activityRule;
    }

    public void setActivityRuleContent(float activityRuleContent) {
        this.activityRuleContent = activityRuleContent;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setSkuIdList(List<String> skuIdList) {
        this.skuIdList = skuIdList;
    }

    public void setType(int type) {
        this.type = type;
    }

}
