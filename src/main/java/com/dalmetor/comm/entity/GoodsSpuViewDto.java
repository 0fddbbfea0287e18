/*
 * The SPU and the three other parts are independent fields with no checks or defaults, so each may
 * be null.
 */
package com.dalmetor.comm.entity;

import java.util.List;

/**
 * 商品详情：SPU、其SKU列表与主图
 */
public class GoodsSpuViewDto {
    private GoodsSpuDto goodsSpu;
    private List<GoodsSkuDto> goodsSkuList;
    private List<GoodsImgDto> mainPicList;
    /** 扫到的码的类型，唯一码为 "uniqueCode" */
    private String codeType;

    public GoodsSpuDto getGoodsSpu() {
        return goodsSpu;
    }

    public void setGoodsSpu(GoodsSpuDto goodsSpu) {
        this.goodsSpu = goodsSpu;
    }

    public List<GoodsSkuDto> getGoodsSkuList() {
        return goodsSkuList;
    }

    public void setGoodsSkuList(List<GoodsSkuDto> goodsSkuList) {
        this.goodsSkuList = goodsSkuList;
    }

    public List<GoodsImgDto> getMainPicList() {
        return mainPicList;
    }

    public void setMainPicList(List<GoodsImgDto> mainPicList) {
        this.mainPicList = mainPicList;
    }

    /**
     * Null when unset; compare as "uniqueCode".equals(codeType) to avoid a NullPointerException.
     */
    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }
}
