/*
 * Pairs a Pagination with a list of SearchDto results, the page shape SearchBean uses for every
 * result category; both fields start null, and setters store references as given.
 */
package com.dalmetor.member.entity.search;

import com.dalmetor.lib.entity.Pagination;

import java.util.List;

public class CrmSimpleDtos {
    private Pagination pagination;
    private List<SearchDto> results;


    public Pagination getPagination() {
        return pagination;
    }

    public List<SearchDto> getResults() {
        return results;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public void setResults(List<SearchDto> results) {
        this.results = results;
    }
}
