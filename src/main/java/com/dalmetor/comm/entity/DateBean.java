/*
 * Describes one day cell: a type code, date text, center and bottom labels, and flags for
 * selectability, selection and range membership. String getters return an empty string instead of
 * null, so display code can use them directly.
 */
package com.dalmetor.comm.entity;

public class DateBean {
    /**
     * 时间类型
     */
    private int type;

    /**
     * 中间的日期
     */
    private String centerString;

    /**
     * 日期内容
     */
    private String date;

    /**
     * 底部的日期
     */
    private String bottomString;

    /**
     * 是否是可选的日期
     */
    private boolean canSelect;

    /**
     * Defaults to false and is set independently of canSelect, so nothing here stops a
     * non-selectable date from being marked selected.
     */
    private boolean isSelect;

    private boolean isSelectRange;

    public boolean isSelectRange() {
        return isSelectRange;
    }

    public void setSelectRange(boolean selectRange) {
        isSelectRange = selectRange;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    /**
     * Returns an empty string when the field is null, so callers never see null even before
     * setBottomString runs.
     */
    public String getBottomString() {
        return bottomString == null ? "" : bottomString;
    }

    public void setBottomString(String bottomString) {
        this.bottomString = bottomString;
    }

    public String getCenterString() {
        return centerString == null ? "" : centerString;
    }

    public void setCenterString(String centerString) {
        this.centerString = centerString;
    }

    public String getDate() {
        return date == null ? "" : date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
