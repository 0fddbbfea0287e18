/*
 * Extends the common share fields with an activity's id, numeric type, begin and end dates and a
 * long URL. The full constructor passes title, content, image URL and share URL to the ShareInfo
 * constructor and sets the rest itself. The no-argument constructor leaves everything null or 0
 * for the setters to fill.
 */
package com.dalmetor.comm.entity.share;

import java.io.Serializable;

/**
 * 分享信息: 活动信息类
 */
public class ShareActionInfo extends ShareInfo implements Serializable {

    //活动时间
    private String beginDate;
    private String endDate;
    private String longUrl;
    //活动ID, 活动分享使用.
    private String activityId;
    //销售活动类型
    private int type;

    public ShareActionInfo() {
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

    public String getLongUrl() {
        return longUrl;
    }

    public int getType() {
        return type;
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

    public void setLongUrl(String longUrl) {
        this.longUrl = longUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Mind the order: type comes second, between shareTitle and shareContent, unlike the ShareInfo
     * constructor. The other eight parameters are all Strings and can be swapped without a compile
     * error.
     */
    public ShareActionInfo(String shareTitle, int type, String shareContent, String shareImgUrl,
                           String shareUrl, String activityId, String longUrl,
                           String beginDate, String endDate) {
        super(shareTitle, shareContent, shareImgUrl, shareUrl);
        this.activityId = activityId;
        this.type = type;
        this.longUrl = longUrl;
        this.beginDate = beginDate;
        this.endDate = endDate;
    }


}
