/*
 * Holds per-SKU reduction figures for goods: SKU and SPU ids, a count, and three double amounts
 * for real discount, total reduction and single-unit reduction.
 */
package com.dalmetor.smart.shop.entity;

public class ExtSotreGoodsInfo {
    private String skuId;
    /**
     * Count of the SKU, 0 until set.
     */
    private int skuNum;
    /**
     * No amount is derived from the others; for example, skuReducePrice is not computed as
     * skuSingleReducePrice times skuNum, so whatever sets them must keep them consistent.
     */
    private double skuRealDiscount;
    private double skuReducePrice;
    private double skuSingleReducePrice;
    private String spuId;

    public String getSkuId() {
        return skuId;
    }

    public int getSkuNum() {
        return skuNum;
    }

    public double getSkuRealDiscount() {
        return skuRealDiscount;
    }

    public double getSkuReducePrice() {
        return skuReducePrice;
    }

    public double getSkuSingleReducePrice() {
        return skuSingleReducePrice;
    }

    public String getSpuId() {
        return spuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSkuNum(int skuNum) {
        this.skuNum = skuNum;
    }

    public void setSkuRealDiscount(double skuRealDiscount) {
        this.skuRealDiscount = skuRealDiscount;
    }

    public void setSkuReducePrice(double skuReducePrice) {
        this.skuReducePrice = skuReducePrice;
    }

    public void setSkuSingleReducePrice(double skuSingleReducePrice) {
        this.skuSingleReducePrice = skuSingleReducePrice;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }
}
