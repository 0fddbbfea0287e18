package com.dalmetor.smart.commodity.entity;

import com.dalmetor.comm.entity.GoodsImgDto;

import java.util.List;

/**
 * Detail pictures of a goods SPU, shown one under another on the goods detail page.
 */
public class GoodsDetailPicBean {
    private List<DetailPicListBean> detailPicList;

    public List<DetailPicListBean> getDetailPicList() {
        return detailPicList;
    }

    public void setDetailPicList(List<DetailPicListBean> detailPicList) {
        this.detailPicList = detailPicList;
    }

    public static class DetailPicListBean extends GoodsImgDto {
    }
}
