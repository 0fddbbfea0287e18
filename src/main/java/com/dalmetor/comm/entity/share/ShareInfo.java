/*
 * Holds the title, content, image URL and share URL that every share payload here carries. It is
 * the base of the activity, goods and special-page variants, which set these four through the
 * four-argument constructor.
 */
package com.dalmetor.comm.entity.share;

import java.io.Serializable;

/**
 * 分享信息
 */
public class ShareInfo implements Serializable {
    private String shareTitle;
    private String shareContent;
    private String shareImgUrl;
    private String shareUrl;

    /**
     * Leaves all four fields null; the setters fill them afterwards.
     */
    public ShareInfo() {
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Stores the four values as given, with no null or format checks.
     */
    public ShareInfo(String shareTitle, String shareContent, String shareImgUrl, String shareUrl) {
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareImgUrl = shareImgUrl;
        this.shareUrl = shareUrl;
    }
}
