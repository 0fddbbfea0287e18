/*
 * Holds one page of counting orders: a Pagination object and a list of CountingOrderBean, both
 * null until set; getResults returns the stored list itself, not a copy.
 */
package com.dalmetor.smart.countingOrder.entity;

import com.dalmetor.lib.entity.Pagination;

import java.util.List;

public class CountingOrderDto {
    private Pagination pagination;
    private List<CountingOrderBean> results;

    public Pagination getPagination() {
        return pagination;
    }

    public List<CountingOrderBean> getResults() {
        return results;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public void setResults(List<CountingOrderBean> results) {
        this.results = results;
    }
}
