/*
 * Serializable holder of four Strings with getters but no setters and no field-setting
 * constructor, so the fields stay null unless filled by reflection or Java deserialization.
 */
package com.dalmetor.comm.entity;

import java.io.Serializable;

public class SkuMemberPriceDto implements Serializable {
    private String brandSkuId;
    private String colorName;
    private String customPriceJson;
    private String sizeName;

    public String getBrandSkuId() {
        return brandSkuId;
    }

    public String getColorName() {
        return colorName;
    }

    public String getCustomPriceJson() {
        return customPriceJson;
    }

    public String getSizeName() {
        return sizeName;
    }
}
