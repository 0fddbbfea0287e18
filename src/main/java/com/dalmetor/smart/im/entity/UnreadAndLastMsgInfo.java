/*
 * Holds the message-center summary: for each of the task, activity, notify and order categories,
 * an unread count and the latest message, plus the latest batch (mass) message. Gson maps the JSON
 * key batchMsgAtom onto that field through its annotation, and the other fields through their own
 * names.
 */
package com.dalmetor.smart.im.entity;

import com.google.gson.annotations.SerializedName;

import com.dalmetor.comm.entity.MsgStaffRefDto;
import com.dalmetor.smart.mass.entity.MassDto;

public class UnreadAndLastMsgInfo {
    /** 任务消息未读 条数 */
    private String taskCount;
    
    /** 最新一条活动消息 */
    private MsgStaffRefDto activityDto;
    
    /** 通知消息未读 条数 */
    private String notifyCount;
    
    /** 最新一条任务消息 */
    private MsgStaffRefDto taskDto;
    
    /** 最新一条订单消息 */
    private MsgStaffRefDto orderDto;
    
    /** 活动消息未读 条数 */
    private String activityCount;
    
    /** 最新一条通知消息 */
    private MsgStaffRefDto notifyDto;
    
    /** 订单消息未读 条数 */
    private String orderCount;
    
    /** 群发消息 */
    @SerializedName("batchMsgAtom")
    MassDto batchMsgAtom;
    
    /**
     * Counts come back as strings, so a caller showing a badge must parse them, e.g. "3" to 3, and
     * handle null when the key was absent from the JSON.
     */
    public String getActivityCount() {
        return activityCount;
    }
    
    /**
     * Each latest-message getter returns null when the JSON had no object under that key.
     */
    public MsgStaffRefDto getActivityDto() {
        return activityDto;
    }
    
    /**
     * Returns the batch message read from the batchMsgAtom key, or null if that key was absent.
     */
    public MassDto getBatchMsgAtom() {
        return batchMsgAtom;
    }
    
    public String getNotifyCount() {
        return notifyCount;
    }
    
    public MsgStaffRefDto getNotifyDto() {
        return notifyDto;
    }
    
    public String getOrderCount() {
        return orderCount;
    }
    
    public MsgStaffRefDto getOrderDto() {
        return orderDto;
    }
    
    public String getTaskCount() {
        return taskCount;
    }
    
    public MsgStaffRefDto getTaskDto() {
        return taskDto;
    }
    
    public void setActivityCount(String activityCount) {
        this.activityCount = activityCount;
    }
    
    public void setActivityDto(MsgStaffRefDto activityDto) {
        this.activityDto = activityDto;
    }
    
    public void setBatchMsgAtom(MassDto batchMsgAtom) {
        this.batchMsgAtom = batchMsgAtom;
    }
    
    public void setNotifyCount(String notifyCount) {
        this.notifyCount = notifyCount;
    }
    
    public void setNotifyDto(MsgStaffRefDto notifyDto) {
        this.notifyDto = notifyDto;
    }
    
    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }
    
    public void setOrderDto(MsgStaffRefDto orderDto) {
        this.orderDto = orderDto;
    }
    
    public void setTaskCount(String taskCount) {
        this.taskCount = taskCount;
    }
    
    public void setTaskDto(MsgStaffRefDto taskDto) {
        this.taskDto = taskDto;
    }
    
}
