package com.dalmetor.comm.entity.orderconfirm;

import com.dalmetor.comm.entity.MoneyInfo;

import java.util.List;

/**
 * Describes one activity: its id, name, hint text, enabled flag, reduction amount, begin and end
 * dates, numeric type and the SPU ids it covers. Fields are set and read only through plain
 * accessors with no checks. The dates stay unparsed strings, and type is a bare int whose values
 * this class does not define.
 */
public class SingleActvityDto {

    private String activityHint;

    private boolean activityEnabled;

    private String activityId;

    private MoneyInfo activityReducePrice;

    private String beginDate;

    private String endDate;

    private String name;

    private List<String> spuIds;

    /**
     * Defaults to 0 when never set, which callers cannot tell apart from a type explicitly set to
     * 0.
     */
    private int type;


    public String getActivityHint() {
        return this.activityHint;
    }

    public String getActivityId() {
        return this.activityId;
    }

    public MoneyInfo getActivityReducePrice() {
        return activityReducePrice;
    }

    public String getBeginDate() {
        return this.beginDate;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public String getName() {
        return this.name;
    }

    public List<String> getSpuIds() {
        return this.spuIds;
    }

    public int getType() {
        return this.type;
    }

    public boolean isActivityEnabled() {
        return this.activityEnabled;
    }

    public void setActivityEnabled(boolean activityEnabled){
        this.activityEnabled = activityEnabled;
    }

    public void setActivityHint(String activityHint){
        this.activityHint = activityHint;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityReducePrice(MoneyInfo activityReducePrice) {
        this.activityReducePrice = activityReducePrice;
    }

    public void setBeginDate(String beginDate){
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate){
        this.endDate = endDate;
    }

    public void setName(String name){
        this.name = name;
    }

    /**
     * Keeps the caller's list reference rather than a copy, and accepts null.
     */
    public void setSpuIds(List<String> spuIds){
        this.spuIds = spuIds;
    }

    public void setType(int type){
        this.type = type;
    }

}
