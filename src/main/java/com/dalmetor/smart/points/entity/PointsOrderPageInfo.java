/*
 * One page of points orders plus the Pagination that describes it.
 */
package com.dalmetor.smart.points.entity;

import com.google.gson.annotations.SerializedName;

import com.dalmetor.lib.entity.Pagination;

import java.util.List;

/**
 * 描述：积分商城使用的page信息对象
 */
public class PointsOrderPageInfo {
    /**
     * Gson fills this list from the JSON key "results", so renaming the field does not change the
     * mapping.
     */
    @SerializedName("results")
    List<PointsOrderDto> list;
    Pagination pagination;

    public List<PointsOrderDto> getList() {
        return list;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setList(List<PointsOrderDto> list) {
        this.list = list;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }
}
