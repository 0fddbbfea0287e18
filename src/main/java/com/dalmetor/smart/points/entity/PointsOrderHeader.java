/*
 * First row of the order detail list, carrying the order's status string and close time.
 */
package com.dalmetor.smart.points.entity;

public class PointsOrderHeader extends OrderItemBase{
    String closeTime;//关闭时间
    String status;//状态

    public String getCloseTime() {
        return closeTime;
    }

    public String getStatus() {
        return status;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
