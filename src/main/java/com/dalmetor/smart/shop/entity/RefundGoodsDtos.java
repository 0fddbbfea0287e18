/*
 * Carries one refund line: a SKU id, a quantity and a money amount, all as strings, plus an
 * optional list of unique codes.
 */
package com.dalmetor.smart.shop.entity;

import java.util.List;

public class RefundGoodsDtos {

    private String brandSkuId;
    /**
     * Quantity and amount are strings; no numeric parsing or range check happens here.
     */
    private String num;
    private String money;
    private List<String> uniqueCodes;

    /**
     * Arguments put money after uniqueCodes, unlike the field order; since num and money are both
     * strings, swapping them still compiles.
     */
    public RefundGoodsDtos(String brandSkuId, String num, List<String> uniqueCodes, String money) {
        this.brandSkuId = brandSkuId;
        this.num = num;
        this.uniqueCodes = uniqueCodes;
        this.money = money;
    }

    public String getBrandSkuId() {
        return brandSkuId;
    }

    public String getMoney() {
        return money;
    }

    public String getNum() {
        return num;
    }

    public List<String> getUniqueCodes() {
        return uniqueCodes;
    }

    public void setBrandSkuId(String brandSkuId) {
        this.brandSkuId = brandSkuId;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setUniqueCodes(List<String> uniqueCodes) {
        this.uniqueCodes = uniqueCodes;
    }

    /**
     * Leaves uniqueCodes null; with no no-argument constructor, every instance comes from one of
     * the two constructors.
     */
    public RefundGoodsDtos(String brandSkuId, String num, String money) {
        this.brandSkuId = brandSkuId;
        this.num = num;
        this.money = money;
    }
}
