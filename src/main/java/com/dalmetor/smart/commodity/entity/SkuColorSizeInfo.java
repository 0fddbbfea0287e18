/*
 * Holds one color, given by code, id and name, together with two String-to-String maps. The maps
 * are stored as given, and nothing checks that their keys match each other.
 */
package com.dalmetor.smart.commodity.entity;

import java.util.Map;

public class SkuColorSizeInfo {
    private String colorCode;
    private String colorId;
    private String colorName;
    /**
     * Null until set; once set, Map.get returns null for a key that is not present.
     */
    private Map<String, String> billNumMap;
    private Map<String, String> skuMap;

    public Map<String, String> getBillNumMap() {
        return billNumMap;
    }

    public String getColorCode() {
        return colorCode;
    }

    public String getColorId() {
        return colorId;
    }

    public String getColorName() {
        return colorName;
    }

    public Map<String, String> getSkuMap() {
        return skuMap;
    }

    public void setBillNumMap(Map<String, String> billNumMap) {
        this.billNumMap = billNumMap;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public void setSkuMap(Map<String, String> skuMap) {
        this.skuMap = skuMap;
    }
}
