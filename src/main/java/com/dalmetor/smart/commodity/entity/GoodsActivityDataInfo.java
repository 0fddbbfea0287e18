/*
 * Holds one activity's display data as Strings: its date range, name, discount rate, type and
 * status labels, a countdown split into days, hours, minutes and seconds, and sales totals. Every
 * accessor only reads or overwrites one field, with no parsing, computation or cross-field checks,
 * so callers that need numbers must parse the strings themselves.
 */
package com.dalmetor.smart.commodity.entity;

public class GoodsActivityDataInfo {
    /**
     * beginDate and endDate are plain strings; nothing here checks that endDate does not come
     * before beginDate.
     */
    private String beginDate;
    private String endDate;
    private String name;                     // 活动名称
    /**
     * discountRate is text, not a number, so its scale and format are whatever the setter was
     * given.
     */
    private String discountRate;
    private String type;
    private String status;                     // 状态
    /**
     * dictName and dictName1 are two independent label fields with no link between them in this
     * class.
     */
    private String dictName;
    private String dictName1;
    /**
     * The four countdown parts are separate fields; setting one does not adjust the others, so a
     * caller updating the countdown must set all four together to keep them consistent.
     */
    private String toNowDays;               //活动倒计时  天
    private String toNowHours;           //活动倒计时  时
    private String toNowMinutes;             //活动倒计时  分
    private String toNowSeconds;             //活动倒计时  秒
    private String activityId;
    /**
     * Sales totals are held as strings, so summing or comparing them needs parsing first, and a
     * null or non-numeric value must be handled by the caller.
     */
    private String sumSaleNum;
    private String sumSaleMoney;
    private String sumSaleSuggestMoney;
    private String countCountDisStorageId;
    private String createrName;

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getName() {
        return name;
    }

    public String getDiscountRate() {
        return discountRate;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getDictName() {
        return dictName;
    }

    public String getDictName1() {
        return dictName1;
    }

    public String getToNowDays() {
        return toNowDays;
    }

    public String getToNowHours() {
        return toNowHours;
    }

    public String getToNowMinutes() {
        return toNowMinutes;
    }

    public String getToNowSeconds() {
        return toNowSeconds;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public void setDictName1(String dictName1) {
        this.dictName1 = dictName1;
    }

    public void setToNowDays(String toNowDays) {
        this.toNowDays = toNowDays;
    }

    public void setToNowHours(String toNowHours) {
        this.toNowHours = toNowHours;
    }

    public void setToNowMinutes(String toNowMinutes) {
        this.toNowMinutes = toNowMinutes;
    }

    public void setToNowSeconds(String toNowSeconds) {
        this.toNowSeconds = toNowSeconds;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getSumSaleNum() {
        return sumSaleNum;
    }

    public void setSumSaleNum(String sumSaleNum) {
        this.sumSaleNum = sumSaleNum;
    }

    public String getSumSaleMoney() {
        return sumSaleMoney;
    }

    public void setSumSaleMoney(String sumSaleMoney) {
        this.sumSaleMoney = sumSaleMoney;
    }

    public String getSumSaleSuggestMoney() {
        return sumSaleSuggestMoney;
    }

    public void setSumSaleSuggestMoney(String sumSaleSuggestMoney) {
        this.sumSaleSuggestMoney = sumSaleSuggestMoney;
    }

    public String getCountCountDisStorageId() {
        return countCountDisStorageId;
    }

    public void setCountCountDisStorageId(String countCountDisStorageId) {
        this.countCountDisStorageId = countCountDisStorageId;
    }

    public String getCreaterName() {
        return createrName;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }
}
