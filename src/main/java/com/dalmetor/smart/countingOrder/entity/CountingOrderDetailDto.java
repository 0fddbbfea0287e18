/*
 * Holds one page of SpuDto rows with its Pagination object; both start null and come back by
 * reference, so edits to the returned list change this object.
 */
package com.dalmetor.smart.countingOrder.entity;

import com.dalmetor.lib.entity.Pagination;

import java.util.List;

public class CountingOrderDetailDto {
    private Pagination pagination;
    private List<SpuDto> results;

    public Pagination getPagination() {
        return pagination;
    }

    public List<SpuDto> getResults() {
        return results;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public void setResults(List<SpuDto> results) {
        this.results = results;
    }
}
