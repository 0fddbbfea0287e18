/*
 * Pairs one page of results with the Pagination that describes it; both fields start null and are
 * only stored and returned.
 */
package com.dalmetor.lib.entity;

import java.util.List;

public class PaginationResult<T> {
    private Pagination pagination;
    private List<T> results;

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public List<T> getResults() {
        return results;
    }

    public void setResults(List<T> results) {
        this.results = results;
    }
}
