/*
 * Holds only a brandId and brandSpuId pair, both strings that stay null until set and are returned
 * exactly as stored.
 */
package com.dalmetor.smart.countingOrder.entity;

public class GoodsSpuBaseDto {
    private String brandId;
    private String brandSpuId;

    public String getBrandId() {
        return brandId;
    }

    public String getBrandSpuId() {
        return brandSpuId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBrandSpuId(String brandSpuId) {
        this.brandSpuId = brandSpuId;
    }
}
