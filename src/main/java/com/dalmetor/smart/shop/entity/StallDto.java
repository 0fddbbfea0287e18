/*
 * Groups a list of GiftSpuDto entries with a hint string, a count and a group id. The fields are
 * package-private, so same-package code can bypass the accessors.
 */
package com.dalmetor.smart.shop.entity;

import java.io.Serializable;
import java.util.List;

public class StallDto implements Serializable {

    List<GiftSpuDto> activitySpuDto;
    String activityGroupHint;
    /**
     * Stored apart from the list; nothing keeps it equal to the list's size.
     */
    int spuNum;
    long spuGroup;

    public String getActivityGroupHint() {
        return activityGroupHint;
    }

    /**
     * The accessor pair is named MktSpuDtos while the field is activitySpuDto, so accessor-based
     * mapping sees mktSpuDtos and field-based mapping sees activitySpuDto.
     */
    public List<GiftSpuDto> getMktSpuDtos() {
        return activitySpuDto;
    }

    public long getSpuGroup() {
        return spuGroup;
    }

    public int getSpuNum() {
        return spuNum;
    }

    public void setActivityGroupHint(String activityGroupHint) {
        this.activityGroupHint = activityGroupHint;
    }

    public void setMktSpuDtos(List<GiftSpuDto> activitySpuDto) {
        this.activitySpuDto = activitySpuDto;
    }

    public void setSpuGroup(long spuGroup) {
        this.spuGroup = spuGroup;
    }

    public void setSpuNum(int spuNum) {
        this.spuNum = spuNum;
    }
}
