/*
 * Holds the batch-send summary as read from JSON: total messages sent, people reached, customers
 * who ordered, conversion rate, order amount and items bought, plus a list of Graph points for the
 * chart.
 */
package com.dalmetor.smart.im.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 批量发送统计信息
 */
public class StatisticsMassPageInfo {
    
    int batchSendCount;// 批量发送总条数

    int orderCustomCount;// 下单顾客个数

    int sendPersonCount;// 发送人数
    
    /**
     * Kept as a string exactly as delivered; it is not computed from the counts here.
     */
    String conversionRate;// 转化率

    /**
     * An amount in fen held as a string, so "1250" stands for 12.50 yuan; divide by 100 before
     * display.
     */
    String orderCent;// 下单金额（单位:分）

    String orderSkuNum; // 买走产品数量
    
    /**
     * Gson fills this from the JSON key graphList rather than from the field name list.
     */
    @SerializedName("graphList")
    List<Graph> list;// 图表数据
    
    public int getBatchSendCount() {
        return batchSendCount;
    }
    
    public String getConversionRate() {
        return conversionRate;
    }
    
    public List<Graph> getList() {
        return list;
    }
    
    public String getOrderCent() {
        return orderCent;
    }
    
    public int getOrderCustomCount() {
        return orderCustomCount;
    }
    
    public String getOrderSkuNum() {
        return orderSkuNum;
    }
    
    public int getSendPersonCount() {
        return sendPersonCount;
    }
    
    public void setBatchSendCount(int batchSendCount) {
        this.batchSendCount = batchSendCount;
    }
    
    public void setConversionRate(String conversionRate) {
        this.conversionRate = conversionRate;
    }
    
    public void setList(List<Graph> list) {
        this.list = list;
    }
    
    public void setOrderCent(String orderCent) {
        this.orderCent = orderCent;
    }
    
    public void setOrderCustomCount(int orderCustomCount) {
        this.orderCustomCount = orderCustomCount;
    }
    
    public void setOrderSkuNum(String orderSkuNum) {
        this.orderSkuNum = orderSkuNum;
    }
    
    public void setSendPersonCount(int sendPersonCount) {
        this.sendPersonCount = sendPersonCount;
    }
    
}
