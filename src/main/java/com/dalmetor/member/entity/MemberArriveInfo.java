/*
 * Describes a visit record that can nest further records of the same type through arriveInfo,
 * forming a tree of any depth, and each node also holds a list of GoodsInfo items. Time, duration,
 * count and money values are all stored as Strings with no parsing or checks. No method derives
 * one field from another, such as a duration from enterTime and leaveTime, so callers must keep
 * related values consistent themselves.
 */
package com.dalmetor.member.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MemberArriveInfo {

    /**
     * Self-referencing list: an entry may contain child entries, so code walking it recursively
     * must stop at a null or empty list.
     */
    private List<MemberArriveInfo> arriveInfo;
    private String arriveOrder;
    private String durationAvg;
    /**
     * Separate from durationAvg; the two are set independently, so neither is guaranteed to be a
     * conversion of the other.
     */
    private String durationAvgMS;
    private String enterDate;
    private String enterTime;
    /**
     * Gson reads and writes this field under the JSON key goodsInfos.
     */
    @SerializedName("goodsInfos")
    private List<GoodsInfo> goodsInfos;
    private String leaveTime;
    /**
     * Kept beside leaveTime as a distinct field; setting one leaves the other untouched.
     */
    private String leaveTimeTemp;
    private String orderId;
    /**
     * Stored text only; this class does not implement Comparable or use the value for ordering.
     */
    private String sortStr;
    private String storageId;
    private String storageName;
    private String totalSaleCount;
    private String totalSaleMoney;

    public List<MemberArriveInfo> getArriveInfo() {
        return arriveInfo;
    }

    public String getArriveOrder() {
        return arriveOrder;
    }

    public String getDurationAvg() {
        return durationAvg;
    }

    public String getDurationAvgMS() {
        return durationAvgMS;
    }

    public String getEnterDate() {
        return enterDate;
    }

    public String getEnterTime() {
        return enterTime;
    }

    public List<GoodsInfo> getGoodsInfos() {
        return goodsInfos;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public String getLeaveTimeTemp() {
        return leaveTimeTemp;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSortStr() {
        return sortStr;
    }

    public String getStorageId() {
        return storageId;
    }

    public String getStorageName() {
        return storageName;
    }

    public String getTotalSaleCount() {
        return totalSaleCount;
    }

    public String getTotalSaleMoney() {
        return totalSaleMoney;
    }

    public void setArriveInfo(List<MemberArriveInfo> arriveInfo) {
        this.arriveInfo = arriveInfo;
    }

    public void setArriveOrder(String arriveOrder) {
        this.arriveOrder = arriveOrder;
    }

    public void setDurationAvg(String durationAvg) {
        this.durationAvg = durationAvg;
    }

    public void setDurationAvgMS(String durationAvgMS) {
        this.durationAvgMS = durationAvgMS;
    }

    public void setEnterDate(String enterDate) {
        this.enterDate = enterDate;
    }

    public void setEnterTime(String enterTime) {
        this.enterTime = enterTime;
    }

    public void setGoodsInfos(List<GoodsInfo> goodsInfos) {
        this.goodsInfos = goodsInfos;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }

    public void setLeaveTimeTemp(String leaveTimeTemp) {
        this.leaveTimeTemp = leaveTimeTemp;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSortStr(String sortStr) {
        this.sortStr = sortStr;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    public void setTotalSaleCount(String totalSaleCount) {
        this.totalSaleCount = totalSaleCount;
    }

    public void setTotalSaleMoney(String totalSaleMoney) {
        this.totalSaleMoney = totalSaleMoney;
    }

    /**
     * Being a non-static inner class, creating one with new needs an enclosing MemberArriveInfo
     * instance, as in outer.new GoodsInfo().
     */
    public class GoodsInfo {
        /**
         * Three String fields with plain accessors; values are stored as given and stay null until
         * set.
         */
        private String comdName;
        private String picUrl;
        private String spuMerchantCode;

        public String getComdName() {
            return comdName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getSpuMerchantCode() {
            return spuMerchantCode;
        }

        public void setComdName(String comdName) {
            this.comdName = comdName;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setSpuMerchantCode(String spuMerchantCode) {
            this.spuMerchantCode = spuMerchantCode;
        }
    }
}
