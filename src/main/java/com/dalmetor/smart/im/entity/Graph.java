/*
 * Holds one point of the batch-send chart: a date string with the ordering-customer count and the
 * count of people sent to on that date; StatisticsMassPageInfo keeps a list of these.
 */
package com.dalmetor.smart.im.entity;

public class Graph {
    
    private String currentDate;
    
    private int orderCustomCount;
    
    private int sendPersonCount;
    
    public String getCurrentDate() {
        return currentDate;
    }
    
    public int getOrderCustomCount() {
        return orderCustomCount;
    }
    
    public int getSendPersonCount() {
        return sendPersonCount;
    }
    
    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }
    
    public void setOrderCustomCount(int orderCustomCount) {
        this.orderCustomCount = orderCustomCount;
    }
    
    public void setSendPersonCount(int sendPersonCount) {
        this.sendPersonCount = sendPersonCount;
    }
    
}
