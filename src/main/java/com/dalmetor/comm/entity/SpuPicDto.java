/*
 * Groups three lists of GoodsImgDto, which are stored and returned by reference without copying.
 */
package com.dalmetor.comm.entity;

import java.util.List;

public class SpuPicDto {
    /**
     * The three lists have no access modifier, so code in this package can read or replace them
     * directly, bypassing the setters; all three start null.
     */
    List<GoodsImgDto> colorPicList;
    List<GoodsImgDto> detailPicList;
    List<GoodsImgDto> mainPicList;

    public List<GoodsImgDto> getColorPicList() {
        return colorPicList;
    }

    public List<GoodsImgDto> getDetailPicList() {
        return detailPicList;
    }

    public List<GoodsImgDto> getMainPicList() {
        return mainPicList;
    }

    public void setColorPicList(List<GoodsImgDto> colorPicList) {
        this.colorPicList = colorPicList;
    }

    public void setDetailPicList(List<GoodsImgDto> detailPicList) {
        this.detailPicList = detailPicList;
    }

    public void setMainPicList(List<GoodsImgDto> mainPicList) {
        this.mainPicList = mainPicList;
    }
}
