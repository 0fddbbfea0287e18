/*
 * Holds one value of a base property: its property code, its own code, id and display name, and
 * the brand id that tells system values from a brand's own values. It has plain fields and
 * accessors and no logic.
 */
package com.dalmetor.smart.commodity.entity;

public class BasePropValueDto {

    private String basePropCode;//属性编码
    private String basePropValueCode;//属性值编码
    private String basePropValueId;//属性值ID
    private String basePropValueName;//属性值名称
    /**
     * Per the note, only values that carry a brand id may be edited or deleted, so check this
     * before offering those actions.
     */
    private String brandId;//品牌ID，可根据该值判断是系统基础属性值还是品牌自己的属性值。品牌自己的属性值才能修改、删除；系统的不能。

    public String getBasePropCode() {
        return basePropCode;
    }

    public String getBasePropValueCode() {
        return basePropValueCode;
    }

    public String getBasePropValueId() {
        return basePropValueId;
    }

    public String getBasePropValueName() {
        return basePropValueName;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBasePropCode(String basePropCode) {
        this.basePropCode = basePropCode;
    }

    public void setBasePropValueCode(String basePropValueCode) {
        this.basePropValueCode = basePropValueCode;
    }

    public void setBasePropValueId(String basePropValueId) {
        this.basePropValueId = basePropValueId;
    }

    public void setBasePropValueName(String basePropValueName) {
        this.basePropValueName = basePropValueName;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }
}
