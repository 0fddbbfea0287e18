/*
 * Mutable value object holding String ids and names, a code, an untyped sort order and three
 * booleans. equals, hashCode and toString all cover the same nine fields, so two instances are
 * equal only when every field matches, flags included.
 */
package com.dalmetor.comm.entity;

import java.util.Objects;

public class SpecValInfo {
    private String specValId;
    private String specValName;
    private String specValCode;
    private Object sortOrder;
    private boolean frontShowCode;
    private String specId;
    private String specName;

    /**
     * Defaults to false in every constructor except the six-argument one, which sets it
     * explicitly.
     */
    private boolean isSelect;

    //是否被点击过，默认为true
    private boolean isClicked = true;

    /**
     * Leaves all Strings and sortOrder null, isSelect false, and isClicked true from its
     * initializer.
     */
    public SpecValInfo() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Using getClass() rather than instanceof means an instance of a subclass never equals a
        // plain SpecValInfo, even when all fields are identical.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SpecValInfo that = (SpecValInfo) o;
        // sortOrder is compared with Objects.equals on Object values, so Integer 1 and Long 1
        // count as different. The selection flags also take part, so the same spec value selected
        // and unselected compares unequal.
        return isFrontShowCode() == that.isFrontShowCode() &&
                isSelect() == that.isSelect() &&
                isClicked() == that.isClicked() &&
                Objects.equals(getSpecValId(), that.getSpecValId()) &&
                Objects.equals(getSpecValName(), that.getSpecValName()) &&
                Objects.equals(getSpecValCode(), that.getSpecValCode()) &&
                Objects.equals(getSortOrder(), that.getSortOrder()) &&
                Objects.equals(getSpecId(), that.getSpecId()) &&
                Objects.equals(getSpecName(), that.getSpecName());
    }

    public Object getSortOrder() {
        return sortOrder;
    }

    public String getSpecId() {
        return specId;
    }

    public String getSpecName() {
        return specName;
    }

    public String getSpecValCode() {
        return specValCode;
    }

    public String getSpecValId() {
        return specValId;
    }

    public String getSpecValName() {
        return specValName;
    }

    /**
     * Hashes the same fields that equals compares, so equal objects get equal hashes. Changing
     * isSelect or isClicked changes the hash, so an instance must not be changed while it is a key
     * in a hash-based collection.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getSpecValId(), getSpecValName(), getSpecValCode(), getSortOrder(), isFrontShowCode(), getSpecId(), getSpecName(), isSelect(), isClicked());
    }

    public boolean isClicked() {
        return isClicked;
    }

    public boolean isFrontShowCode() {
        return frontShowCode;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    public void setFrontShowCode(boolean frontShowCode) {
        this.frontShowCode = frontShowCode;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSortOrder(Object sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public void setSpecValCode(String specValCode) {
        this.specValCode = specValCode;
    }

    public void setSpecValId(String specValId) {
        this.specValId = specValId;
    }

    public void setSpecValName(String specValName) {
        this.specValName = specValName;
    }

    @Override
    public String toString() {
        // Null Strings print inside quotes, for example specValId='null'.
        return "SpecValInfo{" +
                "specValId='" + specValId + '\'' +
                ", specValName='" + specValName + '\'' +
                ", specValCode='" + specValCode + '\'' +
                ", sortOrder=" + sortOrder +
                ", frontShowCode=" + frontShowCode +
                ", specId='" + specId + '\'' +
                ", specName='" + specName + '\'' +
                ", isSelect=" + isSelect +
                ", isClicked=" + isClicked +
                '}';
    }


    /**
     * Sets only the spec id and name; the value fields stay null, isSelect stays false and
     * isClicked stays true.
     */
    public SpecValInfo(String specId, String specName) {
        this.specId = specId;
        this.specName = specName;
    }

    public SpecValInfo(String specId, String specName, String specValId, String specValName) {
        this.specId = specId;
        this.specName = specName;
        this.specValId = specValId;
        this.specValName = specValName;
    }

    /**
     * The only constructor that sets both flags, so it is the only one that can produce isClicked
     * false at creation.
     */
    public SpecValInfo(String specId, String specName, String specValId, String specValName, boolean isSelect, boolean isClicked) {
        this.specId = specId;
        this.specName = specName;
        this.specValId = specValId;
        this.specValName = specValName;
        this.isSelect = isSelect;
        this.isClicked = isClicked;
    }
}
