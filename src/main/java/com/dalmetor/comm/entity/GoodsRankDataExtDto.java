/*
 * Extends GoodsRankDataDto with a rank, a sku color, a real-time storage count and a list picture
 * URL, so one object carries both ranking and detail data.
 */
package com.dalmetor.comm.entity;

public class GoodsRankDataExtDto extends GoodsRankDataDto {

    //扩展goodsrankdata类用来保存参数rank和详情接口数据
    private String mianPicUrl;//列表图片
    /**
     * rank is a String, so sorting by it compares text: "10" sorts before "9".
     */
    private String rank;
    private String skuColor;
    private String sumRealNumStorage;//实时库存

    /**
     * mianPicUrl is its own field, separate from the inherited mainPicUrl; setting one does not
     * change the other.
     */
    public String getMianPicUrl() {
        return mianPicUrl;
    }

    public String getRank() {
        return rank;
    }

    public String getSkuColor() {
        return skuColor;
    }

    public String getSumRealNumStorage() {
        return sumRealNumStorage;
    }

    public  void setMianPicUrl(String mianPicUrl){
        this.mianPicUrl = mianPicUrl;
    }
    public  void setRank(String rank){
        this.rank = rank;
    }
    public  void setSkuColor(String skuColor){
        this.skuColor = skuColor;
    }
    public  void setSumRealNumStorage(String sumRealNumStorage){
        this.sumRealNumStorage = sumRealNumStorage;
    }
}
