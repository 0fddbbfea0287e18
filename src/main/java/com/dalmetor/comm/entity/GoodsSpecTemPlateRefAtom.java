/*
 * Mutable record for one link between a spec template (specTempId) and a spec (specId). It also
 * holds a display order, an optional alias, the column type used when the spec is shown in goods
 * details, and a front-end code flag. Every accessor only reads or overwrites its own field, so
 * nothing checks that the two ids match any real template or spec.
 */
package com.dalmetor.comm.entity;

public class GoodsSpecTemPlateRefAtom {
    /**
     * The creation date and lastModifyTime are kept as plain strings; nothing here parses or
     * compares them, so their format is whatever the caller supplies.
     */
    private String createDate;
    private String entId;
    /** 是否前端展示code*/
    private boolean frontShowCode;
    private String lastModifyTime;
    private String refId;
    /** 商品详情里规格展示时用的列类型*/
    private int rowsColumnType;
    /** 顺序*/
    private int sort;
    /** 自定义别名*/
    private String specAliasName;
    /** 规格ID*/
    private String specId;
    /** 规格模板ID*/
    private String specTempId;
    private String sysRefId;

    public String getCreateDate() {
        return this.createDate;
    }

    public String getEntId() {
        return this.entId;
    }

    public String getLastModifyTime() {
        return this.lastModifyTime;
    }

    public String getRefId() {
        return this.refId;
    }

    /**
     * As a primitive int this returns 0 when never set, so an unset column type cannot be told
     * apart from a real type coded 0.
     */
    public int getRowsColumnType() {
        return this.rowsColumnType;
    }

    /**
     * Also defaults to 0, so records whose order was never set all tie at 0, and ordering among
     * them falls to the caller's sort.
     */
    public int getSort() {
        return this.sort;
    }

    public String getSpecAliasName() {
        return this.specAliasName;
    }

    public String getSpecId() {
        return this.specId;
    }

    public String getSpecTempId() {
        return this.specTempId;
    }

    public String getSysRefId() {
        return this.sysRefId;
    }

    public boolean isFrontShowCode() {
        return this.frontShowCode;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    /**
     * A primitive boolean that starts false, so the code stays hidden unless this is called with
     * true.
     */
    public void setFrontShowCode(boolean frontShowCode) {
        this.frontShowCode = frontShowCode;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setRowsColumnType(int rowsColumnType) {
        this.rowsColumnType = rowsColumnType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSpecAliasName(String specAliasName) {
        this.specAliasName = specAliasName;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public void setSpecTempId(String specTempId) {
        this.specTempId = specTempId;
    }

    public void setSysRefId(String sysRefId) {
        this.sysRefId = sysRefId;
    }
}
