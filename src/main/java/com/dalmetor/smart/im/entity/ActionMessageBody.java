/*
 * Holds the payload of an activity message: an activity's id, type, link, title, image and date
 * range, set once through the constructor and changeable through setters. It implements
 * Serializable, so an instance can travel whole as a message body, with msgType fixed to
 * "activity" to mark its kind.
 */
package com.dalmetor.smart.im.entity;

import java.io.Serializable;

public class ActionMessageBody implements Serializable {
    
    /**
     * Not set by the constructor, so it stays 0 until setmExtraData is called.
     */
    private int mExtraData;
    /**
     * Starts as "activity" in every instance and has no getter or setter, so only field-based
     * serialization carries it out of the object.
     */
    private String msgType = "activity";
    
    private String activityId;
    
    private int type;// 活动类型
    
    private String longUrl;
    
    private String title;
    
    private String imageUrl;
    
    private String beginDate;
    
    private String endDate;
    
    /**
     * Fills every field except mExtraData and msgType; the dates are kept as the given strings,
     * with no format check.
     */
    public ActionMessageBody(String activityId, int type, String longUrl,
            String title, String imageUrl, String beginDate, String endDate) {
        super();
        this.activityId = activityId;
        this.type = type;
        this.longUrl = longUrl;
        this.title = title;
        this.imageUrl = imageUrl;
        this.beginDate = beginDate;
        this.endDate = endDate;
    }
    
    public String getActivityId() {
        return activityId;
    }
    
    public String getBeginDate() {
        return beginDate;
    }
    
    public String getEndDate() {
        return endDate;
    }
    
    public String getImageUrl() {
        return imageUrl;
    }
    
    public String getLongUrl() {
        return longUrl;
    }
    
    public String getTitle() {
        return title;
    }
    
    public int getType() {
        return type;
    }
    
    public int getmExtraData() {
        return mExtraData;
    }
    
    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
    
    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }
    
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
    
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    
    public void setLongUrl(String longUrl) {
        this.longUrl = longUrl;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setType(int type) {
        this.type = type;
    }
    
    public void setmExtraData(int mExtraData) {
        this.mExtraData = mExtraData;
    }
    
}
