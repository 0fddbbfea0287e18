/*
 * Wraps one page of album results: a Pagination object from the lib package and the list of
 * CustomAlbumDto entries, both stored by reference and null until set.
 */
package com.dalmetor.member.entity;

import com.dalmetor.lib.entity.Pagination;

import java.util.List;

public class CustomAlbumDtoPagination {

    private Pagination pagination;
    private List<CustomAlbumDto> results;

    public Pagination getPagination() {
        return pagination;
    }

    public List<CustomAlbumDto> getResults() {
        return results;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public void setResults(List<CustomAlbumDto> results) {
        this.results = results;
    }
}
