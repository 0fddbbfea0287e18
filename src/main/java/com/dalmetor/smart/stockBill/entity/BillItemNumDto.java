/*
 * Pairs skuId and spuId strings with a boxed Integer num. num stays null until set, and unboxing
 * it to int while it is null throws NullPointerException.
 */
package com.dalmetor.smart.stockBill.entity;

public class BillItemNumDto {
    private String skuId;
    private String spuId;
    private Integer num;

    public Integer getNum() {
        return num;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSpuId() {
        return spuId;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }
}
