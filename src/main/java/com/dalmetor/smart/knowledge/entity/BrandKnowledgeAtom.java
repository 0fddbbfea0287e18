/*
 * Holds the core data of one knowledge article: ids, category, title, summary, full content, main
 * picture, creator, publish time, counters, reply switch and status. BrandKnowledgeDetailDto nests
 * it, and the search screen reads its klId to open the detail page. It has no logic beyond reading
 * and writing fields.
 */
package com.dalmetor.smart.knowledge.entity;

public class BrandKnowledgeAtom {
    /**
     * 创建时间
     */
    private String createDate;

    /**
     * 创建人标识
     */
    private String createrId;

    /**
     * 创建人名称
     */
    private String createrName;

    /**
     * 所属企业
     */
    private String entId;

    /**
     * 类型标识
     */
    private String klCatId;

    /**
     * 类型名称
     */
    private String klCatName;

    /**
     * 文章内容
     */
    private String klContentDetail;

    /**
     * 内容摘要
     */
    private String klContentOutline;

    /**
     * 主键标识
     */
    private String klId;

    /**
     * 点赞量
     */
    private int klLikeCount;

    /**
     * 首图文件路径
     */
    private String klMainPic;

    /**
     * 首图附件标识
     */
    private String klMainPicId;

    /**
     * 参与量
     */
    private int klPersonCount;

    /**
     * 发布时间
     */
    private String klPublishTime;

    /**
     * 阅读量
     */
    private int klReadCount;

    /**
     * 评论量
     */
    private int klReplyCount;

    /**
     * 是否启用评论
     */
    private boolean klReplyEnable;

    /**
     * 状态
     */
    private int klStatus;

    /**
     * 文章标题
     */
    private String klTitle;

    /**
     * Dates are kept as plain strings with no parsing or format check, so comparing or ordering
     * them is left to callers.
     */
    public String getCreateDate() {
        return createDate;
    }

    public String getCreaterId() {
        return createrId;
    }

    public String getCreaterName() {
        return createrName;
    }

    public String getEntId() {
        return entId;
    }

    public String getKlCatId() {
        return klCatId;
    }

    public String getKlCatName() {
        return klCatName;
    }

    public String getKlContentDetail() {
        return klContentDetail;
    }

    public String getKlContentOutline() {
        return klContentOutline;
    }

    /**
     * KnowledgeSearchActivity passes this value to the detail screen as knowledgeId, so a null
     * here becomes a null extra.
     */
    public String getKlId() {
        return klId;
    }

    /**
     * The counters are primitive ints, so an unset count reads as 0 rather than null and cannot be
     * told apart from a real zero.
     */
    public int getKlLikeCount() {
        return klLikeCount;
    }

    public String getKlMainPic() {
        return klMainPic;
    }

    public String getKlMainPicId() {
        return klMainPicId;
    }

    public int getKlPersonCount() {
        return klPersonCount;
    }

    /**
     * klPublishTime is a string like createDate, with no parsing or format check.
     */
    public String getKlPublishTime() {
        return klPublishTime;
    }

    public int getKlReadCount() {
        return klReadCount;
    }

    public int getKlReplyCount() {
        return klReplyCount;
    }

    /**
     * klStatus is an int with no constants or range check here, so any value is accepted, and it
     * reads as 0 when unset.
     */
    public int getKlStatus() {
        return klStatus;
    }

    public String getKlTitle() {
        return klTitle;
    }

    /**
     * Uses the is prefix for the boolean field, and it reads as false when never set.
     */
    public boolean isKlReplyEnable() {
        return klReplyEnable;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setKlCatId(String klCatId) {
        this.klCatId = klCatId;
    }

    public void setKlCatName(String klCatName) {
        this.klCatName = klCatName;
    }

    public void setKlContentDetail(String klContentDetail) {
        this.klContentDetail = klContentDetail;
    }

    public void setKlContentOutline(String klContentOutline) {
        this.klContentOutline = klContentOutline;
    }

    public void setKlId(String klId) {
        this.klId = klId;
    }

    /**
     * The count setters accept any int, including negative values, because nothing here validates
     * ranges.
     */
    public void setKlLikeCount(int klLikeCount) {
        this.klLikeCount = klLikeCount;
    }

    public void setKlMainPic(String klMainPic) {
        this.klMainPic = klMainPic;
    }

    public void setKlMainPicId(String klMainPicId) {
        this.klMainPicId = klMainPicId;
    }

    public void setKlPersonCount(int klPersonCount) {
        this.klPersonCount = klPersonCount;
    }

    public void setKlPublishTime(String klPublishTime) {
        this.klPublishTime = klPublishTime;
    }

    public void setKlReadCount(int klReadCount) {
        this.klReadCount = klReadCount;
    }

    public void setKlReplyCount(int klReplyCount) {
        this.klReplyCount = klReplyCount;
    }

    /**
     * Like the counters, this primitive field cannot hold null, so a missing value and an explicit
     * false look the same.
     */
    public void setKlReplyEnable(boolean klReplyEnable) {
        this.klReplyEnable = klReplyEnable;
    }

    public void setKlStatus(int klStatus) {
        this.klStatus = klStatus;
    }

    public void setKlTitle(String klTitle) {
        this.klTitle = klTitle;
    }
}
