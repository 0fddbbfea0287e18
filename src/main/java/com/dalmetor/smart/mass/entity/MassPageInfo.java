/*
 * Holds one page of MassInfoDto results together with its Pagination, as read from JSON that
 * carries the list under the key results.
 */
package com.dalmetor.smart.mass.entity;

import com.google.gson.annotations.SerializedName;

import com.dalmetor.lib.entity.Pagination;

import java.util.List;

public class MassPageInfo {


    /**
     * With no SerializedName here, Gson reads this from the key pagination, taken from the field
     * name.
     */
    Pagination pagination;
    @SerializedName("results")
    List<MassInfoDto> list;

    public List<MassInfoDto> getList() {
        return list;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setList(List<MassInfoDto> list) {
        this.list = list;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

}
