/*
 * Holds one page of goods ranking rows as GoodsDto items, read from the JSON key results through
 * @SerializedName, together with the Pagination that tells where the page sits. Both fields are
 * package-private and are also exposed through accessors.
 */
package com.dalmetor.data.entity;

import com.google.gson.annotations.SerializedName;

import com.dalmetor.lib.entity.Pagination;

import java.util.List;

/**
 * Description: 商品排名
 **/
public class TopRank {

    /**
     * results 结果集合
     */
    @SerializedName("results")
    List<GoodsDto> list;

    /**
     * 分页
     */
    Pagination pagination;

    public List<GoodsDto> getList() {
        return list;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setList(List<GoodsDto> list) {
        this.list = list;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }
}
