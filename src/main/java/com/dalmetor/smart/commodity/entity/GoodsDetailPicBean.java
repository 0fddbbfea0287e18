package com.dalmetor.smart.commodity.entity;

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

    public static class DetailPicListBean {
        private String imgId;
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
}
