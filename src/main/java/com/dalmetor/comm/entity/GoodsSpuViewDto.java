package com.dalmetor.comm.entity;

import java.util.List;

/**
 * 商品详情：SPU、其SKU列表与主图
 */
public class GoodsSpuViewDto {
    private GoodsSpuDto goodsSpu;
    private List<GoodsSkuDto> goodsSkuList;
    private List<GoodsImgDto> mainPicList;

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
}
