/*
 * Wraps one page of Hy ranking rows with its Pagination. The @SerializedName maps the JSON key
 * results onto list, so renaming that field does not change the key that is read.
 */
package com.dalmetor.data.entity;

import com.google.gson.annotations.SerializedName;

import com.dalmetor.lib.entity.Pagination;

import java.util.List;

public  class HyPageInfo  {

    /**
     * results 结果集合
     */
    @SerializedName("results")
    List<Hy> list;

    /**
     * 分页
     */
    Pagination pagination;

    public  List<Hy> getList()
    {
        return list;
    }

    public Pagination getPagination()
    {

        return pagination;
    }

    public void setList(List<Hy> list)
    {
        this.list = list;
    }

    public void setPagination(Pagination pagination)
    {
        this.pagination = pagination;
    }
}
