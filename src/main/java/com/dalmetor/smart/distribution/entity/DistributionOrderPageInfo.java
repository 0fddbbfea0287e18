/*
 * Holds one page of OrderDto results together with its Pagination. Gson reads the list from the
 * JSON key "results" and the pagination from the key matching its field name.
 */
package com.dalmetor.smart.distribution.entity;

import com.google.gson.annotations.SerializedName;

import com.dalmetor.comm.entity.OrderDto;
import com.dalmetor.lib.entity.Pagination;

import java.util.List;

public class DistributionOrderPageInfo {
    /**
     * The JSON key is results, not list, so renaming the field does not change the mapping.
     */
    @SerializedName("results")
    List<OrderDto> list;
    Pagination pagination;

    public List<OrderDto> getList() {
        return list;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setList(List<OrderDto> list) {
        this.list = list;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }
}
