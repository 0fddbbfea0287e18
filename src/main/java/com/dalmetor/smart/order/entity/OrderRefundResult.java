/*
 * One page of refund query results: a Pagination for the page position and the OrderRefundInfo
 * records on it, both stored and returned without copying.
 */
package com.dalmetor.smart.order.entity;

import com.dalmetor.lib.entity.Pagination;

import java.util.List;

public class OrderRefundResult {
    private Pagination pagination;
    private List<OrderRefundInfo> results;

    public Pagination getPagination() {
        return pagination;
    }

    public List<OrderRefundInfo> getResults() {
        return results;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public void setResults(List<OrderRefundInfo> results) {
        this.results = results;
    }
}
