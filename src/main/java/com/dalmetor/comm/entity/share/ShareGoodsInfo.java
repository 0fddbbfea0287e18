/*
 * Extends the common share fields with a goods item's tag price, current price, brand SPU id and
 * merchant code, all kept as strings. Each of its two field-setting constructors passes the four
 * share fields to ShareInfo and then sets its own. The seven-argument one leaves merchantCode
 * null, so it must be set afterwards when needed.
 */
package com.dalmetor.comm.entity.share;

import java.io.Serializable;

/**
 * 分享信息: 货品信息类
 */
public class ShareGoodsInfo extends ShareInfo implements Serializable {
    //吊牌价
    private String suggestPrice;

    //现价
    private String salePrice;

    private String merchantCode;



    private String brandSpuId;

    public ShareGoodsInfo() {
    }

    public String getBrandSpuId() {
        return brandSpuId;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getSuggestPrice() {
        return suggestPrice;
    }

    public void setBrandSpuId(String brandSpuId) {
        this.brandSpuId = brandSpuId;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setSuggestPrice(String suggestPrice) {
        this.suggestPrice = suggestPrice;
    }

    /**
     * salePrice comes before suggestPrice here, the reverse of the field order; both are Strings,
     * so swapping them compiles and silently exchanges the two prices.
     */
    public ShareGoodsInfo(String shareTitle, String shareContent, String shareImgUrl, String shareUrl,
                          String salePrice, String suggestPrice, String brandSpuId) {
        super(shareTitle, shareContent, shareImgUrl, shareUrl);
        this.salePrice = salePrice;
        this.suggestPrice = suggestPrice;
        this.brandSpuId = brandSpuId;
    }

    public ShareGoodsInfo(String shareTitle, String shareContent, String shareImgUrl, String shareUrl,
                          String salePrice, String suggestPrice, String brandSpuId, String merchantCode){
        super(shareTitle, shareContent, shareImgUrl, shareUrl);
        this.salePrice = salePrice;
        this.suggestPrice = suggestPrice;
        this.brandSpuId = brandSpuId;
        this.merchantCode = merchantCode;
    }

}
