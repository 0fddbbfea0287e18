/*
 * Pairs one SKU DTO with the list of spec value ids it belongs to; both are references stored and
 * returned as given, and are null until set.
 */
package com.dalmetor.comm.entity;

import java.util.List;

public class GoodsSpecValDto {

    private GoodsSkuDto goodsSkuDto;
    private List<String> specValIds;

    public GoodsSkuDto getGoodsSkuDto() {
        return goodsSkuDto;
    }

    public List<String> getSpecValIds() {
        return specValIds;
    }

    public void setGoodsSkuDto(GoodsSkuDto goodsSkuDto) {
        this.goodsSkuDto = goodsSkuDto;
    }

    public void setSpecValIds(List<String> specValIds) {
        this.specValIds = specValIds;
    }
}
