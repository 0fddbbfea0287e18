/*
 * Pairs a GoodsSkuDto with a count, built either empty and filled through setters, or in one step
 * through the two-argument constructor.
 */
package com.dalmetor.smart.shop.entity;

import com.dalmetor.comm.entity.GoodsSkuDto;

import java.io.Serializable;

public class GoodsEXSkuDto implements Serializable {
    int num;
    GoodsSkuDto goodsSkuDto;

    /**
     * Leaves num at 0 and goodsSkuDto null until the setters are called.
     */
    public GoodsEXSkuDto() {
    }
    public GoodsSkuDto getGoodsSkuDto() {
        return goodsSkuDto;
    }

    public int getNum() {
        return num;
    }

    public void setGoodsSkuDto(GoodsSkuDto goodsSkuDto) {
        this.goodsSkuDto = goodsSkuDto;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Stores both arguments as given; a null goodsSkuDto is accepted.
     */
    public GoodsEXSkuDto(int num, GoodsSkuDto goodsSkuDto) {
        this.num = num;
        this.goodsSkuDto = goodsSkuDto;
    }
}
