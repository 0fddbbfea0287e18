/*
 * One value of a brand property: its own id, two value strings, a code, the owning property and
 * brand ids, a deleted flag with a date, a sort position and a description.
 */
package com.dalmetor.comm.entity;

public class BrandPropValAtom {

    /**
     * Fields have no access modifier, so other classes in com.dalmetor.comm.entity can read and
     * write them without going through the accessors.
     */
    String pvalId;
    String value;
    String code2;
    String brandPropId;// 对于brandProp属性

    String brandId;//品牌id
    String value2;
    /**
     * Defaults to false; deleteDate is a separate String, and nothing here keeps the two in step.
     */
    boolean deleted;
    String deleteDate;

    /**
     * An Integer, so null until set; unboxing an unset sortOrder into an int throws
     * NullPointerException.
     */
    Integer sortOrder;
    String valueDesc;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandPropId() {
        return brandPropId;
    }

    public void setBrandPropId(String brandPropId) {
        this.brandPropId = brandPropId;
    }

    public String getCode2() {
        return code2;
    }

    public void setCode2(String code2) {
        this.code2 = code2;
    }

    public String getDeleteDate() {
        return deleteDate;
    }

    public void setDeleteDate(String deleteDate) {
        this.deleteDate = deleteDate;
    }

    public String getPvalId() {
        return pvalId;
    }

    public void setPvalId(String pvalId) {
        this.pvalId = pvalId;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getValueDesc() {
        return valueDesc;
    }

    public void setValueDesc(String valueDesc) {
        this.valueDesc = valueDesc;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
