/*
 * One page of order query results, pairing a Pagination with the OrderItemInfo records on that
 * page; both fields are stored and returned as given.
 */
package com.dalmetor.smart.order.entity;

import com.dalmetor.lib.entity.Pagination;

import java.util.List;

public class OrderResult {
    private Pagination pagination;
    private List<OrderItemInfo> results;

    public Pagination getPagination() {
        return pagination;
    }

    public List<OrderItemInfo> getResults() {
        return results;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public void setResults(List<OrderItemInfo> results) {
        this.results = results;
    }
}
