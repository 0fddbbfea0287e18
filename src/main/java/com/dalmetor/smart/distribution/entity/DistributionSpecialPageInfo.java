/*
 * Holds one page of SpecialDto results with its Pagination, in the same shape as the other page
 * holders. The list is read from the JSON key "results".
 */
package com.dalmetor.smart.distribution.entity;

import com.google.gson.annotations.SerializedName;

import com.dalmetor.lib.entity.Pagination;

import java.util.List;

public class DistributionSpecialPageInfo {
    @SerializedName("results")
    List<SpecialDto> list;
    /**
     * Null when the reply has no pagination object.
     */
    Pagination pagination;

    public List<SpecialDto> getList() {
        return list;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setList(List<SpecialDto> list) {
        this.list = list;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }
}
