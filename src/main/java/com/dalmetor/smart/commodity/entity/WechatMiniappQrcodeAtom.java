/*
 * Holds one record of String attributes plus an Integer useType, each with a direct getter and
 * setter and no validation. Dates such as createDate and lastModifyTime are kept as text, so
 * parsing, ordering or comparing them is left to the caller.
 */
package com.dalmetor.smart.commodity.entity;

/**
 * Every field starts null, including useType, because it is the boxed Integer rather than int.
 */
public class WechatMiniappQrcodeAtom {
    private String appId;
    private String brandId;
    private String context;
    private String createDate;
    private String lastModifyTime;
    private String pagePath;
    private String picId;
    private String picUrl;
    private String qrcodeId;
    /**
     * scene and pagePath are independent Strings; nothing here combines or checks them.
     */
    private String scene;
    /**
     * Boxed, so unboxing an unset value, as in int t = getUseType(), throws NullPointerException.
     */
    private Integer useType;

    public String getAppId() {
        return appId;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getContext() {
        return context;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public String getPagePath() {
        return pagePath;
    }

    public String getPicId() {
        return picId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getQrcodeId() {
        return qrcodeId;
    }

    public String getScene() {
        return scene;
    }

    public Integer getUseType() {
        return useType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setQrcodeId(String qrcodeId) {
        this.qrcodeId = qrcodeId;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setUseType(Integer useType) {
        this.useType = useType;
    }
}
