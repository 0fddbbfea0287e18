/*
 * Carries one row of an active-member ranking: channel, store or warehouse and entity names, the
 * new, accumulated and total active-member counts as text, and an int rank. It is the element type
 * of HyPageInfo's result list.
 */
package com.dalmetor.data.entity;

public class Hy {
    //累积活跃会员数
    private String accActiveCount;
    //渠道名称
    private String channelName;
    //名称
    private String name;
    //新增活跃会员数
    private String newAddActiveCount;
    //排名数值
    private int rankNumber;
    //店仓名称
    private String storageName;
    //总活跃会员数
    private String totalActiveCount;

    public String getAccActiveCount() {
        return accActiveCount;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getName() {
        return name;
    }

    public String getNewAddActiveCount() {
        return newAddActiveCount;
    }

    /**
     * The rank is a primitive int, so a row whose rank was never set reads as 0, whereas the
     * String counts read as null.
     */
    public int getRankNumber() {
        return rankNumber;
    }

    public String getStorageName() {
        return storageName;
    }

    public String getTotalActiveCount() {
        return totalActiveCount;
    }

    public void setAccActiveCount(String accActiveCount) {
        this.accActiveCount = accActiveCount;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewAddActiveCount(String newAddActiveCount) {
        this.newAddActiveCount = newAddActiveCount;
    }

    public void setRankNumber(int rankNumber) {
        this.rankNumber = rankNumber;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    public void setTotalActiveCount(String totalActiveCount) {
        this.totalActiveCount = totalActiveCount;
    }
}
