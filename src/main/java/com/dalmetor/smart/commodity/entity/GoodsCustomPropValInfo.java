/*
 * Pairs a property id with its names string; both are plain strings, null until set, with no
 * splitting of names.
 */
package com.dalmetor.smart.commodity.entity;

public class GoodsCustomPropValInfo {
    private String names;                       // 属性名称
    private String propId;

    public String getNames() {
        return names;
    }

    public String getPropId() {
        return propId;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }
}
