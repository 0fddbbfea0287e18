/*
 * Plain data holder for one brand property, an id and its display name, with no validation.
 */
package com.dalmetor.comm.entity;

/**
 * 品牌属性（如颜色、尺码）
 */
public class BrandPropAtom {
    private String brandPropId;
    private String propName;

    public String getBrandPropId() {
        return brandPropId;
    }

    public void setBrandPropId(String brandPropId) {
        this.brandPropId = brandPropId;
    }

    public String getPropName() {
        return propName;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }
}
