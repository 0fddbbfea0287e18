/*
 * Holds one attachment of a knowledge article: its name, size, type and link, plus the ids that
 * tie it to an enterprise, an article and a channel. It has no logic; each getter returns its
 * field and each setter stores its argument unchanged.
 */
package com.dalmetor.smart.knowledge.entity;

public class BrandKnowledgeAdjunctAtom {
    /**
     * 附件名称
     */
    private String adjunctName;

    /**
     * 附件大小
     */
    private Integer adjunctSize;

    /**
     * 附件类型
     */
    private String adjunctType;

    /**
     * 附件链接
     */
    private String adjunctUrl;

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
     * 文章栏目标识
     */
    private String opChannelId;

    /**
     * 文章栏目标识 key路径
     */
    private String opChannelPath;

    public String getAdjunctName() {
        return adjunctName;
    }

    /**
     * adjunctSize is a boxed Integer, so it is null when never set. Code that unboxes it to an int
     * must check for null first.
     */
    public Integer getAdjunctSize() {
        return adjunctSize;
    }

    public String getAdjunctType() {
        return adjunctType;
    }

    public String getAdjunctUrl() {
        return adjunctUrl;
    }

    public String getEntId() {
        return entId;
    }

    public String getId() {
        return id;
    }

    /**
     * knowledgeId is only a string, and nothing here checks that it matches any article object.
     */
    public String getKnowledgeId() {
        return knowledgeId;
    }

    public String getOpChannelId() {
        return opChannelId;
    }

    /**
     * opChannelPath is stored as given, and nothing here checks that it agrees with opChannelId.
     */
    public String getOpChannelPath() {
        return opChannelPath;
    }

    public void setAdjunctName(String adjunctName) {
        this.adjunctName = adjunctName;
    }

    public void setAdjunctSize(Integer adjunctSize) {
        this.adjunctSize = adjunctSize;
    }

    public void setAdjunctType(String adjunctType) {
        this.adjunctType = adjunctType;
    }

    public void setAdjunctUrl(String adjunctUrl) {
        this.adjunctUrl = adjunctUrl;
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
        // Every setter accepts null or empty values and stores them as they are.
        this.opChannelPath = opChannelPath;
    }
}
