/*
 * Holds one comment on a knowledge article: the reply text and time, the article id, the staff and
 * storage ids, and the enterprise and channel ids. It is a plain holder with one getter and one
 * setter per field and no checks.
 */
package com.dalmetor.smart.knowledge.entity;

public class CorpKnowledgeReplyAtom {
    /**
     * 企业标识
     */
    private String entId;

    /**
     * 主键标识
     */
    private String id;

    /**
     * 文章标识
     */
    private String knowledgeId;

    /**
     * 渠道标识id
     */
    private String opChannelId;

    /**
     * 渠道标识路径
     */
    private String opChannelPath;

    /**
     * 回复内容
     */
    private String replyContent;

    /**
     * 回复时间
     */
    private String replyTime;

    /**
     * 员工标识
     */
    private String staffId;

    /**
     * 仓库标识
     */
    private String storageId;

    public String getEntId() {
        return entId;
    }

    public String getId() {
        return id;
    }

    /**
     * knowledgeId is only a string id, and nothing here ties it to a loaded article.
     */
    public String getKnowledgeId() {
        return knowledgeId;
    }

    public String getOpChannelId() {
        return opChannelId;
    }

    public String getOpChannelPath() {
        return opChannelPath;
    }

    public String getReplyContent() {
        return replyContent;
    }

    /**
     * replyTime is kept as a string with no parsing or format check, so comparing times is left to
     * callers.
     */
    public String getReplyTime() {
        return replyTime;
    }

    public String getStaffId() {
        return staffId;
    }

    /**
     * staffId and storageId are plain ids, and the matching display names live in
     * CorpKnowledgeReplyDto rather than here.
     */
    public String getStorageId() {
        return storageId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public void setOpChannelId(String opChannelId) {
        this.opChannelId = opChannelId;
    }

    public void setOpChannelPath(String opChannelPath) {
        this.opChannelPath = opChannelPath;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    /**
     * Every setter stores its argument as it is, so null or empty values pass through unchanged.
     */
    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }
}
