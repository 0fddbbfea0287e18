/*
 * Describes one activity offered for a SKU, with its id, name, boxed type code and three flags:
 * whether it is usable, whether it is the chosen one, and whether its priority applies. A new
 * instance starts usable, not chosen and with priority off.
 */
package com.dalmetor.smart.shop.entity;

public class MktSkuActivityInDto {

    //营销活动id
    String activityId;
    //营销活动名称
    String activityName;
    //    活动类型 适应商品为 活动类型  1-3单品满赠  2.整单满赠  4.换购 5.满减   11:商品折扣 编码
    private Integer type;
    //适用活动是否可用
    private boolean availableEnabled=true;
    //是否为当前选中的活动
    private boolean isCurrentActivity=false;
    private boolean priorityEnabled;//优先级是否可用

    /**
     * Backed by the field isCurrentActivity; bean tools see the property as currentActivity,
     * matching setCurrentActivity.
     */
    public boolean isCurrentActivity() {
        return isCurrentActivity;
    }

    public boolean isPriorityEnabled() {
        return priorityEnabled;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    /**
     * Boxed, so it returns null when no type code was set.
     */
    public Integer getType() {
        return type;
    }

    public boolean isAvailableEnabled() {
        return availableEnabled;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setAvailableEnabled(boolean availableEnabled) {
        this.availableEnabled = availableEnabled;
    }

    public void setCurrentActivity(boolean currentActivity) {
        isCurrentActivity = currentActivity;
    }

    public void setPriorityEnabled(boolean priorityEnabled) {
        this.priorityEnabled = priorityEnabled;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
