/*
 * Holds one activity's id and name as plain strings; both stay null until set.
 */
package com.dalmetor.comm.entity.orderconfirm;

/**
 * 订单可使用的一个活动
 */
public class ActivityDtos {
    private String activityId;
    private String activityName;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
