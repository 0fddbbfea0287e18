/*
 * Last row of the order detail list. The builder sets totalSum, totalIntegral, expCompNum and
 * orderId; it does not set closeTime, which goes to the header instead.
 */
package com.dalmetor.smart.points.entity;

public class PointsOrderFooter extends OrderItemBase{
    String closeTime;//关闭时间
    int totalSum;//商品总数量
    int totalIntegral;//总积分
    String expCompNum;//快递单号

    public String getCloseTime() {
        return closeTime;
    }

    public String getExpCompNum() {
        return expCompNum;
    }

    public int getTotalIntegral() {
        return totalIntegral;
    }

    public int getTotalSum() {
        return totalSum;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public void setExpCompNum(String expCompNum) {
        this.expCompNum = expCompNum;
    }

    public void setTotalIntegral(int totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

    public void setTotalSum(int totalSum) {
        this.totalSum = totalSum;
    }
}
