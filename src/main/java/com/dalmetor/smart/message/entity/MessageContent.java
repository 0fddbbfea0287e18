/*
 * Holds one page of a paged result: the pagination details and the list of MsgStaffRefDto entries
 * on that page, exposed through plain getters and setters.
 */
package com.dalmetor.smart.message.entity;

import com.dalmetor.comm.entity.MsgStaffRefDto;
import com.dalmetor.lib.entity.Pagination;

import java.util.List;

public class MessageContent {

    private Pagination pagination;
    /**
     * Set only through setResults, so it stays null until a caller assigns it.
     */
    private List<MsgStaffRefDto> results;

    public Pagination getPagination() {
        return pagination;
    }

    public List<MsgStaffRefDto> getResults() {
        return results;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public void setResults(List<MsgStaffRefDto> results) {
        this.results = results;
    }
}
