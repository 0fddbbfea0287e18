/*
 * Nests the Shopping page under pageData, adding one level of wrapping around the shopping-guide
 * ranking list.
 */
package com.dalmetor.data.entity;

/**
 * 导购排名
 */
public class ShoppingGuideRanking {

    /**
     * 分页数据
     */
    Shopping pageData;


    public Shopping getPageData() {
        return pageData;
    }


    public void setPageData(Shopping pageData) {
        this.pageData = pageData;
    }
}
