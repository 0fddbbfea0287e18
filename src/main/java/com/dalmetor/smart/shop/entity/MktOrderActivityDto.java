/*
 * Describes one marketing activity applied to an order: its id, name, numeric type code, brand,
 * execution record, validity dates as strings, and the goods groups it covers as a list of
 * StallDto. The list is stored and returned as the same reference, and the default-selected flag
 * starts as true.
 */
package com.dalmetor.smart.shop.entity;

import java.io.Serializable;
import java.util.List;

public class MktOrderActivityDto implements Serializable {

    //营销活动id
    String activityId;

    //营销活动名字
    String name;

    //营销类型（1：满减，2：折扣，3单品满赠，4满折，5满元加价购，6满件加价购）
    int type;

    //品牌Id
    String brandId;

    //活动执行记录
    String activityRecord;

    //优惠券活动开始时间
    String beginDate;

    //优惠券活动结束时间
    String endDate;

    //活动商品分组
    List<StallDto> activitySpuGroupDto;

    //   是否默认选中标志
    boolean isDefaultUse = true;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityRecord() {
        return activityRecord;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * Exposes the field activitySpuGroupDto under the name mktGiftSpuDtos. Tools that read bean
     * properties from accessors therefore see the property mktGiftSpuDtos, not the field name.
     */
    public List<StallDto> getMktGiftSpuDtos() {
        return activitySpuGroupDto;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns true unless setDefaultUse(false) has been called, because the field is initialised
     * to true. The accessor pair names the property defaultUse.
     */
    public boolean isDefaultUse() {
        return isDefaultUse;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityRecord(String activityRecord) {
        this.activityRecord = activityRecord;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setDefaultUse(boolean defaultUse) {
        isDefaultUse = defaultUse;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setMktGiftSpuDtos(List<StallDto> activitySpuGroupDto) {
        this.activitySpuGroupDto = activitySpuGroupDto;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

}
