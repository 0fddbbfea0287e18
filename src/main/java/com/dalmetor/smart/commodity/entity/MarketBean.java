/*
 * Models one page of activity listings: a PaginationBean for the paging state and a list of
 * ResultsBean rows, one per activity. Each row keeps raw values side by side with display forms,
 * such as a status code and its description, a type name and a type id, times as text and as
 * timestamp strings, and a discount rate with and without a percent sign. None of these pairs is
 * derived from the other; each setter stores only its own value, so a caller that changes one must
 * also change its partner. ResultsBean is a static nested class and can be created without a
 * MarketBean.
 */
package com.dalmetor.smart.commodity.entity;

import com.dalmetor.comm.entity.MoneyInfo;

import java.util.List;

public class MarketBean {
    private PaginationBean pagination;
    /**
     * Null until setResults is called; the list passed in is kept as is.
     */
    private List<ResultsBean> results;

    public PaginationBean getPagination() {
        return pagination;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setPagination(PaginationBean pagination) {
        this.pagination = pagination;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean {
        private String activityId;
        private String activityName;
        /**
         * Numeric status code kept apart from activityStatusDesc; setting one does not update the
         * other, and an unset int reads as 0.
         */
        private int activityStatus;
        private String activityType;
        /**
         * activityTypeId and activityType are stored independently: the id as an int that defaults
         * to 0, the type as a String that defaults to null.
         */
        private int activityTypeId;
        private String beginTime;
        /**
         * Timestamps are kept as Strings, not numbers, so any comparison or arithmetic needs
         * parsing first; an unset value is null, not 0.
         */
        private String beginTimeTimestamp;
        private String createTime;
        private String createrName;
        private String currTime;
        private String currTimeTimestamp;
        /**
         * Two forms of the same rate are stored separately, and nothing checks that
         * discountRateWithPercent matches discountRate.
         */
        private String discountRate;
        private String discountRateWithPercent;
        private String endTime;
        private String endTimeTimestamp;
        /**
         * KPI figures are held as Strings and returned unparsed.
         */
        private String saleCountKpi;
        private String saleMoneyKpi;
        /**
         * The only money value in a row held as MoneyInfo rather than as text; it is null until
         * set.
         */
        private MoneyInfo salePrice;
        private String saleSuggestMoneyKpi;
        /**
         * Primitive int, so a row whose stock was never set reports 0, the same as a row with no
         * stock.
         */
        private int storageNum;
        private String activityStatusDesc;

        public String getActivityId() {
            return activityId;
        }

        public String getActivityName() {
            return activityName;
        }

        public int getActivityStatus() {
            return activityStatus;
        }

        public String getActivityStatusDesc() {
            return activityStatusDesc;
        }

        public String getActivityType() {
            return activityType;
        }

        public int getActivityTypeId() {
            return activityTypeId;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getBeginTimeTimestamp() {
            return beginTimeTimestamp;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreaterName() {
            return createrName;
        }

        public String getCurrTime() {
            return currTime;
        }

        public String getCurrTimeTimestamp() {
            return currTimeTimestamp;
        }

        public String getDiscountRate() {
            return discountRate;
        }

        public String getDiscountRateWithPercent() {
            return discountRateWithPercent;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getEndTimeTimestamp() {
            return endTimeTimestamp;
        }

        public String getSaleCountKpi() {
            return saleCountKpi;
        }

        public String getSaleMoneyKpi() {
            return saleMoneyKpi;
        }

        public MoneyInfo getSalePrice() {
            return salePrice;
        }

        public String getSaleSuggestMoneyKpi() {
            return saleSuggestMoneyKpi;
        }

        public int getStorageNum() {
            return storageNum;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public void setActivityStatus(int activityStatus) {
            this.activityStatus = activityStatus;
        }

        public void setActivityStatusDesc(String activityStatusDesc) {
            this.activityStatusDesc = activityStatusDesc;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }

        public void setActivityTypeId(int activityTypeId) {
            this.activityTypeId = activityTypeId;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setBeginTimeTimestamp(String beginTimeTimestamp) {
            this.beginTimeTimestamp = beginTimeTimestamp;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreaterName(String createrName) {
            this.createrName = createrName;
        }

        public void setCurrTime(String currTime) {
            this.currTime = currTime;
        }

        public void setCurrTimeTimestamp(String currTimeTimestamp) {
            this.currTimeTimestamp = currTimeTimestamp;
        }

        public void setDiscountRate(String discountRate) {
            this.discountRate = discountRate;
        }

        public void setDiscountRateWithPercent(String discountRateWithPercent) {
            this.discountRateWithPercent = discountRateWithPercent;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setEndTimeTimestamp(String endTimeTimestamp) {
            this.endTimeTimestamp = endTimeTimestamp;
        }

        public void setSaleCountKpi(String saleCountKpi) {
            this.saleCountKpi = saleCountKpi;
        }

        public void setSaleMoneyKpi(String saleMoneyKpi) {
            this.saleMoneyKpi = saleMoneyKpi;
        }

        public void setSalePrice(MoneyInfo salePrice) {
            this.salePrice = salePrice;
        }

        public void setSaleSuggestMoneyKpi(String saleSuggestMoneyKpi) {
            this.saleSuggestMoneyKpi = saleSuggestMoneyKpi;
        }

        public void setStorageNum(int storageNum) {
            this.storageNum = storageNum;
        }
    }
}
