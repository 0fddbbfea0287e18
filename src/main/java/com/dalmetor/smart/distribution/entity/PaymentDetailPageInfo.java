package com.dalmetor.smart.distribution.entity;

import com.google.gson.annotations.SerializedName;

import com.dalmetor.lib.entity.Pagination;

import java.util.List;

/**
 * Holds one page of PaymentDetailDto results with its Pagination. Gson fills the list from the
 * JSON key "results", matching the other page holders.
 */
public class PaymentDetailPageInfo {
    @SerializedName("results")
    List<PaymentDetailDto> list;
    /**
     * Null when the reply omits pagination; the list can also be null if "results" is missing.
     */
    Pagination pagination;

    public List<PaymentDetailDto> getList() {
        return list;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setList(List<PaymentDetailDto> list) {
        this.list = list;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }
}
