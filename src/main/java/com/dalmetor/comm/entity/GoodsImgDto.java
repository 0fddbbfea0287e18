/*
 * Plain data holder for one goods picture, an id and the image address, both strings with no
 * checks.
 */
package com.dalmetor.comm.entity;

/**
 * 商品图片
 */
public class GoodsImgDto {
    /** 图片ID */
    private String imgId;
    /** 图片地址 */
    private String imgUrl;

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
