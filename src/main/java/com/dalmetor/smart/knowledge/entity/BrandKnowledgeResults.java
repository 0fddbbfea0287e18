/*
 * Pairs a list of BrandKnowledgeDetailDto items with its Pagination data, and only stores and
 * returns both references.
 */
package com.dalmetor.smart.knowledge.entity;

import com.dalmetor.lib.entity.Pagination;

import java.util.List;

public class BrandKnowledgeResults {

    private Pagination pagination;
    private List<BrandKnowledgeDetailDto> results;

    public Pagination getPagination() {
        return pagination;
    }

    /**
     * Returns the stored list itself, so changes made to it show through this object.
     */
    public List<BrandKnowledgeDetailDto> getResults() {
        return results;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public void setResults(List<BrandKnowledgeDetailDto> results) {
        this.results = results;
    }
}
