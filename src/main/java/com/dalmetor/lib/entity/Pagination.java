/*
 * Holds paging figures from the server as plain ints, each 0 until set, and is carried by
 * PaginationResult beside one page of items.
 */
package com.dalmetor.lib.entity;

public class Pagination {
    private int currentPage;//当前页
    private int growthValueTarget;
    private int growthValueTotal;
    private int mode;
    private int showCount;//每页条数
    private int totalPage;//总页码数
    private int totalResult;//总条数
    private int offset;//启始游标

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getGrowthValueTarget() {
        return growthValueTarget;
    }

    public void setGrowthValueTarget(int growthValueTarget) {
        this.growthValueTarget = growthValueTarget;
    }

    public int getGrowthValueTotal() {
        return growthValueTotal;
    }

    public void setGrowthValueTotal(int growthValueTotal) {
        this.growthValueTotal = growthValueTotal;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * No field is derived from another. totalPage is not worked out from totalResult and
     * showCount, so whoever fills this object keeps them consistent; for example, 45 results at 10
     * per page should come with totalPage 5.
     */
    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalResult() {
        return totalResult;
    }

    public void setTotalResult(int totalResult) {
        this.totalResult = totalResult;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
