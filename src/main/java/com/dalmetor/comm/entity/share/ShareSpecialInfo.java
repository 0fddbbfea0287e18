/*
 * Extends the common share fields with a special page's id, name, thumbnail, full link and guide
 * id. Its nine-argument constructor hands the first four to ShareInfo and assigns the last five
 * itself. The no-argument constructor leaves all nine null for setter use.
 */
package com.dalmetor.comm.entity.share;

import java.io.Serializable;

/**
 * 分享信息: 专题页信息类
 */
public class ShareSpecialInfo extends ShareInfo implements Serializable {

    //页面ID
    private String pageId;
    //页面名称
    private String pageName;
    //缩略图
    private String mainPicUrl;
    //页面地址
    private String linkFull;
    //职业顾问guideId
    private String guideId;

    public ShareSpecialInfo() {
    }

    public String getGuideId() {
        return guideId;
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

    public void setGuideId(String guideId) {
        this.guideId = guideId;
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

    /**
     * All nine parameters are Strings, so the compiler cannot catch arguments passed in the wrong
     * position. The order is the four share fields, then pageId, pageName, mainPicUrl, linkFull
     * and guideId.
     */
    public ShareSpecialInfo(String shareTitle, String shareContent, String shareImgUrl, String shareUrl,
                            String pageId, String pageName, String mainPicUrl, String linkFull, String guideId) {
        super(shareTitle, shareContent, shareImgUrl, shareUrl);
        this.pageId = pageId;
        this.pageName = pageName;
        this.mainPicUrl = mainPicUrl;
        this.linkFull = linkFull;
        this.guideId = guideId;
    }
}
