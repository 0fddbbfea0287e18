/*
 * Holds one channel price rule: a MoneyInfo price plus settings such as a custom multiple,
 * integration rule, mantissa and type, all as boxed values with plain accessors.
 */
package com.dalmetor.smart.commodity.entity;

import com.dalmetor.comm.entity.MoneyInfo;

public class GoodsChannelPriceDto {
    /**
     * Every numeric and flag field is boxed, so null means never set and is distinct from 0 or
     * false.
     */
    private Integer classify;  // 种类
    /**
     * customPriceMultiple is a Double that this class never applies to price; it is only stored
     * and returned.
     */
    private Double customPriceMultiple;
    private Integer integrationRule;
    private Integer mantissa;  // 尾数属性
    private MoneyInfo price;
    private String priceAlia;
    /**
     * Using getPriceEnable() directly in an if statement unboxes it and throws
     * NullPointerException when the value was never set.
     */
    private Boolean priceEnable;
    private Integer type;
    public Integer getClassify() {
        return classify;
    }

    public Double getCustomPriceMultiple() {
        return customPriceMultiple;
    }

    public Integer getIntegrationRule() {
        return integrationRule;
    }

    public Integer getMantissa() {
        return mantissa;
    }

    public MoneyInfo getPrice() {
        return price;
    }

    public String getPriceAlia() {
        return priceAlia;
    }

    public Boolean getPriceEnable() {
        return priceEnable;
    }

    public Integer getType() {
        return type;
    }

    public void setClassify(Integer classify) {
        this.classify = classify;
    }

    public void setCustomPriceMultiple(Double customPriceMultiple) {
        this.customPriceMultiple = customPriceMultiple;
    }

    public void setIntegrationRule(Integer integrationRule) {
        this.integrationRule = integrationRule;
    }

    public void setMantissa(Integer mantissa) {
        this.mantissa = mantissa;
    }

    public void setPrice(MoneyInfo price) {
        this.price = price;
    }

    public void setPriceAlia(String priceAlia) {
        this.priceAlia = priceAlia;
    }

    public void setPriceEnable(Boolean priceEnable) {
        this.priceEnable = priceEnable;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
