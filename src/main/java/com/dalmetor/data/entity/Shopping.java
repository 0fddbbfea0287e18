/*
 * Holds one page of shopping-guide ranking rows, each a ShoppDetails, read from the JSON key
 * results through @SerializedName. It also holds the Pagination that places this page within the
 * full result.
 */
package com.dalmetor.data.entity;

import com.google.gson.annotations.SerializedName;

import com.dalmetor.lib.entity.Pagination;

import java.util.List;

/**
 * 导购排名
 */
public class Shopping {

    /**
     * results 结果集合
     */
    @SerializedName("results")
    List<ShoppDetails> list;

    /**
     * 分页
     */
    Pagination pagination;

    public List<ShoppDetails> getList() {
        return list;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setList(List<ShoppDetails> list) {
        this.list = list;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }
}
