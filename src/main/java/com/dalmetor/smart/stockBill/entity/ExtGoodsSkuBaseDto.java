/*
 * Pairs a codeStr string with a GoodsSkuBaseDto and is Serializable. Writing it fails with
 * NotSerializableException unless any non-null goodsSkuBaseDto is itself serializable.
 */
package com.dalmetor.smart.stockBill.entity;

import java.io.Serializable;

public class ExtGoodsSkuBaseDto implements Serializable {
    private String codeStr;
    private GoodsSkuBaseDto goodsSkuBaseDto;

    public String getCodeStr() {
        return codeStr;
    }

    public GoodsSkuBaseDto getGoodsSkuBaseDto() {
        return goodsSkuBaseDto;
    }

    public void setCodeStr(String codeStr) {
        this.codeStr = codeStr;
    }

    public void setGoodsSkuBaseDto(GoodsSkuBaseDto goodsSkuBaseDto) {
        this.goodsSkuBaseDto = goodsSkuBaseDto;
    }
}
