/*
 * Holds paging state for a list query: current page, page-size fields, offset, totals, a last-page
 * flag, several switches and some loosely typed extras. Each field is set on its own, and nothing
 * here computes totalPage from totalResult and showCount or offset from currentPage, so a caller
 * that builds one must fill these in consistently itself. Boolean properties use is-prefixed
 * getters, the JavaBeans form for primitive boolean.
 */
package com.dalmetor.smart.commodity.entity;

public class PaginationBean {
    private int currentPage;
    /**
     * Fields typed Object carry whatever value was set, so readers must check the runtime type
     * before casting; they are null until set.
     */
    private Object dataScopeAuths;
    private boolean fastSqlMode;
    /**
     * initShowCount and showCount are separate ints; setting one leaves the other unchanged.
     */
    private int initShowCount;
    private boolean lastPageFlag;
    /**
     * Stored as given: setting currentPage 3 and showCount 10 leaves offset at whatever was last
     * set, which is 0 on a new object.
     */
    private int offset;
    private Object orderBy;
    private boolean pageEnabled;
    private Object pageEndRowId;
    private Object pageStartRowId;
    private String pkey;
    private Object prePage;
    private boolean runCount;
    private int showCount;
    /**
     * totalPage and totalResult default to 0 and change only through their setters, so a new
     * object reports zero results until it is filled in.
     */
    private int totalPage;
    private int totalResult;
    private Object veidoo;

    public int getCurrentPage() {
        return currentPage;
    }

    public Object getDataScopeAuths() {
        return dataScopeAuths;
    }

    public int getInitShowCount() {
        return initShowCount;
    }

    public int getOffset() {
        return offset;
    }

    public Object getOrderBy() {
        return orderBy;
    }

    public Object getPageEndRowId() {
        return pageEndRowId;
    }

    public Object getPageStartRowId() {
        return pageStartRowId;
    }

    public String getPkey() {
        return pkey;
    }

    public Object getPrePage() {
        return prePage;
    }

    public int getShowCount() {
        return showCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalResult() {
        return totalResult;
    }

    public Object getVeidoo() {
        return veidoo;
    }

    public boolean isFastSqlMode() {
        return fastSqlMode;
    }

    public boolean isLastPageFlag() {
        return lastPageFlag;
    }

    public boolean isPageEnabled() {
        return pageEnabled;
    }

    public boolean isRunCount() {
        return runCount;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setDataScopeAuths(Object dataScopeAuths) {
        this.dataScopeAuths = dataScopeAuths;
    }

    public void setFastSqlMode(boolean fastSqlMode) {
        this.fastSqlMode = fastSqlMode;
    }

    public void setInitShowCount(int initShowCount) {
        this.initShowCount = initShowCount;
    }

    public void setLastPageFlag(boolean lastPageFlag) {
        this.lastPageFlag = lastPageFlag;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOrderBy(Object orderBy) {
        this.orderBy = orderBy;
    }

    public void setPageEnabled(boolean pageEnabled) {
        this.pageEnabled = pageEnabled;
    }

    public void setPageEndRowId(Object pageEndRowId) {
        this.pageEndRowId = pageEndRowId;
    }

    public void setPageStartRowId(Object pageStartRowId) {
        this.pageStartRowId = pageStartRowId;
    }

    public void setPkey(String pkey) {
        this.pkey = pkey;
    }

    public void setPrePage(Object prePage) {
        this.prePage = prePage;
    }

    public void setRunCount(boolean runCount) {
        this.runCount = runCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setTotalResult(int totalResult) {
        this.totalResult = totalResult;
    }

    public void setVeidoo(Object veidoo) {
        this.veidoo = veidoo;
    }
}
