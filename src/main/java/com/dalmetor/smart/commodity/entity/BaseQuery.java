package com.dalmetor.smart.commodity.entity;

import java.io.Serializable;

/**
 * Paging part of a list query: the 1-based page to fetch and the rows per page.
 */
public class BaseQuery implements Serializable {
    private int pageNum = 1;
    private int pageSize = 20;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
