/*
 * Plain bean describing one extension field, with its id, table prefix, code, name, length, value
 * and three int flags, each behind a direct getter and setter; MemberDto holds lists of it for
 * custom and family extension fields.
 */
package com.dalmetor.comm.entity;

public class MemberExpandInfoAtom {
    private String expandId;
    private String expandTablePrefix;
    private String fieldCode;
    /**
     * fieldEnable, fieldProperty and fieldType are primitive ints, so an unset instance reports 0
     * for each, indistinguishable from an explicit 0.
     */
    private int fieldEnable;
    /**
     * The length is kept as a string and is not checked against fieldValue anywhere here.
     */
    private String fieldLength;
    private String fieldName;
    private int fieldProperty;
    private int fieldType;
    /**
     * Stored as a string whatever fieldType holds; no conversion happens in this class.
     */
    private String fieldValue;

    public String getExpandId() {
        return expandId;
    }

    public void setExpandId(String expandId) {
        this.expandId = expandId;
    }

    public String getExpandTablePrefix() {
        return expandTablePrefix;
    }

    public void setExpandTablePrefix(String expandTablePrefix) {
        this.expandTablePrefix = expandTablePrefix;
    }

    public String getFieldCode() {
        return fieldCode;
    }

    public void setFieldCode(String fieldCode) {
        this.fieldCode = fieldCode;
    }

    public int getFieldEnable() {
        return fieldEnable;
    }

    public void setFieldEnable(int fieldEnable) {
        this.fieldEnable = fieldEnable;
    }

    public String getFieldLength() {
        return fieldLength;
    }

    public void setFieldLength(String fieldLength) {
        this.fieldLength = fieldLength;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public int getFieldProperty() {
        return fieldProperty;
    }

    public void setFieldProperty(int fieldProperty) {
        this.fieldProperty = fieldProperty;
    }

    public int getFieldType() {
        return fieldType;
    }

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }
}
