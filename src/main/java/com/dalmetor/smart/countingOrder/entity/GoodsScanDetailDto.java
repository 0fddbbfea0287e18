/*
 * Pairs one GoodsSpuBaseDto with a list of GoodsSkuBaseDto rows, together with a brandId, a
 * codeType, an oldCode and newCode pair and the isScanSku flag. Accessors store and return values
 * as given, so nothing keeps this brandId in step with the one inside goodsSpu or in the sku rows.
 */
package com.dalmetor.smart.countingOrder.entity;

import java.util.List;

public class GoodsScanDetailDto {
    private GoodsSpuBaseDto goodsSpu;
    private String brandId;
    private String codeType;
    /**
     * Because of the is prefix the accessors are isScanSku() and setScanSku(boolean); when unset
     * it reads false.
     */
    private boolean isScanSku;
    private String newCode;
    private String oldCode;
    private List<GoodsSkuBaseDto> goodsSkuList;

    public String getBrandId() {
        return brandId;
    }

    public String getCodeType() {
        return codeType;
    }

    public List<GoodsSkuBaseDto> getGoodsSkuList() {
        return goodsSkuList;
    }

    public GoodsSpuBaseDto getGoodsSpu() {
        return goodsSpu;
    }

    public String getNewCode() {
        return newCode;
    }

    public String getOldCode() {
        return oldCode;
    }

    public boolean isScanSku() {
        return isScanSku;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public void setGoodsSkuList(List<GoodsSkuBaseDto> goodsSkuList) {
        this.goodsSkuList = goodsSkuList;
    }

    public void setGoodsSpu(GoodsSpuBaseDto goodsSpu) {
        this.goodsSpu = goodsSpu;
    }

    public void setNewCode(String newCode) {
        this.newCode = newCode;
    }

    public void setOldCode(String oldCode) {
        this.oldCode = oldCode;
    }

    public void setScanSku(boolean scanSku) {
        isScanSku = scanSku;
    }
}
