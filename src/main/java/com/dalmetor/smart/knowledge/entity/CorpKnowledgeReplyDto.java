/*
 * Wraps one comment's core data together with display data: the portrait URL, staff name and
 * storage name. It only stores and returns these values.
 */
package com.dalmetor.smart.knowledge.entity;

public class CorpKnowledgeReplyDto {
    /**
     * 知识评论基本信息
     */
    private CorpKnowledgeReplyAtom brandKnowledgeReplyAtom;

    /**
     * 头像
     */
    private String portraitUrl;

    /**
     * 员工名称
     */
    private String staffName;

    /**
     * 仓库名称
     */
    private String storageName;

    /**
     * Although the field is named brandKnowledgeReplyAtom, it holds a CorpKnowledgeReplyAtom.
     */
    public CorpKnowledgeReplyAtom getBrandKnowledgeReplyAtom() {
        return brandKnowledgeReplyAtom;
    }

    /**
     * portraitUrl is kept as a plain string, and nothing here checks that it is a valid link.
     */
    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getStaffName() {
        return staffName;
    }

    public String getStorageName() {
        return storageName;
    }

    public void setBrandKnowledgeReplyAtom(CorpKnowledgeReplyAtom brandKnowledgeReplyAtom) {
        this.brandKnowledgeReplyAtom = brandKnowledgeReplyAtom;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }
}
