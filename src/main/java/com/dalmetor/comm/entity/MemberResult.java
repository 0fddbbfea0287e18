/*
 * Groups one page of MemberDto results with its Pagination. Both are stored and returned by
 * reference, and each reads null until its setter is called.
 */
package com.dalmetor.comm.entity;

import com.dalmetor.lib.entity.Pagination;

import java.util.List;

public class MemberResult {

    private Pagination pagination;
    private List<MemberDto> results;

    public Pagination getPagination() {
        return pagination;
    }

    public List<MemberDto> getResults() {
        return results;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public void setResults(List<MemberDto> results) {
        this.results = results;
    }

}
