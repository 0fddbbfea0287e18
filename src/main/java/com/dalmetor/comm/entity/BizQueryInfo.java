/*
 * Request description for a dashboard query: codes for the dashboard and the business type, lists
 * of dimensions, fields, filters and sorts, paging numbers, a time type and a boolean output
 * format, all exposed as plain getters and setters.
 */
package com.dalmetor.comm.entity;

import java.util.List;

public class BizQueryInfo {
    private String  dashboardCode;
    private String bizType;
    /**
     * List fields stay null until set, and setters keep the caller's list object, so later changes
     * to that list show up here.
     */
    private List<String> dimensions;
    private List<String> fields;
    private List<FitersInfo> filters;
    private List<SortsInfo> sorts;
    /**
     * Paging values are Integer and stay null until set, unlike timeType and boolFormat, which
     * start at 7 and 0.
     */
    private Integer pageSize;
    private Integer pageNum;
    /**
     * Stays 7 for any instance whose setter is never called, and no range check is applied to new
     * values.
     */
    private int timeType=7;
    private int boolFormat=0;  //布尔类型字段显示为1:0  默认0

    public String getBizType() {
        return bizType;
    }

    public int getBoolFormat() {
        return boolFormat;
    }

    public String getDashboardCode() {
        return dashboardCode;
    }

    public List<String> getDimensions() {
        return dimensions;
    }

    public List<String> getFields() {
        return fields;
    }

    public List<FitersInfo> getFilters() {
        return filters;
    }

    public Integer getPageNum() {
        return pageNum;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public List<SortsInfo> getSorts() {
        return sorts;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setBoolFormat(int boolFormat) {
        this.boolFormat = boolFormat;
    }

    public void setDashboardCode(String dashboardCode) {
        this.dashboardCode = dashboardCode;
    }

    public void setDimensions(List<String> dimensions) {
        this.dimensions = dimensions;
    }

    public void setFields(List<String> fields) {
        this.fields = fields;
    }

    public void setFilters(List<FitersInfo> filters) {
        this.filters = filters;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setSorts(List<SortsInfo> sorts) {
        this.sorts = sorts;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }
}
