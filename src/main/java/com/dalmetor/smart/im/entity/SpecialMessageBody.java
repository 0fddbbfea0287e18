/*
 * Carries a topic-page message: the page's brand organization, id, name, main picture and full
 * link, together with the promoter who shares it. The constructor sets all seven fields at once
 * and the setters change them one by one. It implements Serializable, so the body can be passed
 * along whole.
 */
package com.dalmetor.smart.im.entity;

import java.io.Serializable;

/**
 * 专题消息消息体
 */
public class SpecialMessageBody implements Serializable {
    
    private String brandStorageId;// 品牌组织id
    
    private String pageId;// 专题页面id
    
    private String pageName;// 专题页面名称
    
    private String mainPicUrl;// 专题页面主图链接
    
    /**
     * Holds the full link as given; nothing here builds or checks it.
     */
    private String linkFull;// 链接
    
    /**
     * Unlike in GoodsMessageBody, the promoter id and name are constructor arguments here, so they
     * are set from creation.
     */
    private String distributorId;// 推广人id
    
    private String distributorName;// 推广人名称
    
    /**
     * Copies each argument into its field with no null or empty check; unlike the other message
     * bodies it has no msgType tag or mExtraData field.
     */
    public SpecialMessageBody(String brandStorageId, String pageId,
            String pageName, String mainPicUrl, String linkFull,
            String distributorId, String distributorName) {
        super();
        this.brandStorageId = brandStorageId;
        this.pageId = pageId;
        this.pageName = pageName;
        this.mainPicUrl = mainPicUrl;
        this.linkFull = linkFull;
        this.distributorId = distributorId;
        this.distributorName = distributorName;
    }
    
    public String getBrandStorageId() {
        return brandStorageId;
    }
    
    public String getDistributorId() {
        return distributorId;
    }
    
    public String getDistributorName() {
        return distributorName;
    }
    
    public String getLinkFull() {
        return linkFull;
    }
    
    public String getMainPicUrl() {
        return mainPicUrl;
    }
    
    public String getPageId() {
        return pageId;
    }
    
    public String getPageName() {
        return pageName;
    }
    
    public void setBrandStorageId(String brandStorageId) {
        this.brandStorageId = brandStorageId;
    }
    
    public void setDistributorId(String distributorId) {
        this.distributorId = distributorId;
    }
    
    public void setDistributorName(String distributorName) {
        this.distributorName = distributorName;
    }
    
    public void setLinkFull(String linkFull) {
        this.linkFull = linkFull;
    }
    
    public void setMainPicUrl(String mainPicUrl) {
        this.mainPicUrl = mainPicUrl;
    }
    
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
    
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
    
}
