/*
 * Bundles one brand property selection: the property and value atoms alongside their ids and the
 * raw value, set and read through plain accessors with no checks and no derived state.
 */
package com.dalmetor.comm.entity;

public class BrandPropValDto {

    // 属性原子
    BrandPropAtom brandProp;
    // 属性值原子
    BrandPropValAtom brandPropVal;
    // 品牌商基本属性Id
    String propId;
    // 品牌商基本属性值Id
    String valId;
    // 品牌商基本属性值
    Object value;

    public BrandPropAtom getBrandProp() {
        return brandProp;
    }

    public BrandPropValAtom getBrandPropVal() {
        return brandPropVal;
    }

    public String getPropId() {
        return propId;
    }

    public String getValId() {
        return valId;
    }

    /**
     * value is typed Object, so callers must cast it to whatever type the property carries;
     * nothing here ties it to propId or valId.
     */
    public Object getValue() {
        return value;
    }

    public void setBrandProp(BrandPropAtom brandProp) {
        this.brandProp = brandProp;
    }

    public void setBrandPropVal(BrandPropValAtom brandPropVal) {
        this.brandPropVal = brandPropVal;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public void setValId(String valId) {
        this.valId = valId;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
