/*
 * Bundles one article entry: its core data, one attachment, and the current user's collect, like
 * and stick flags. KnowledgeSearchActivity receives a list of these from the search response and
 * reads getBrandKnowledgeAtom().getKlId() when an item is tapped.
 */
package com.dalmetor.smart.knowledge.entity;

public class BrandKnowledgeDetailDto {
    /**
     * 知识附件实体
     */
    private BrandKnowledgeAdjunctAtom brandKnowledgeAdjunctAtom;

    /**
     * 知识基本信息
     */
    private BrandKnowledgeAtom brandKnowledgeAtom;

    /**
     * 当前用户是否收藏
     */
    private String collectedStatus;

    /**
     * 当前用户是否点赞
     */
    private String likeStatus;

    private Integer stickStatus;

    public BrandKnowledgeAdjunctAtom getBrandKnowledgeAdjunctAtom() {
        return brandKnowledgeAdjunctAtom;
    }

    /**
     * The search screen calls getKlId on this result directly when an item is tapped.
     */
    public BrandKnowledgeAtom getBrandKnowledgeAtom() {
        return brandKnowledgeAtom;
    }

    /**
     * The collect and like flags are strings, not booleans, and this class does not interpret
     * their values.
     */
    public String getCollectedStatus() {
        return collectedStatus;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    /**
     * stickStatus is a boxed Integer, so it reads as null when unset.
     */
    public Integer getStickStatus() {
        return stickStatus;
    }

    public void setBrandKnowledgeAdjunctAtom(BrandKnowledgeAdjunctAtom brandKnowledgeAdjunctAtom) {
        this.brandKnowledgeAdjunctAtom = brandKnowledgeAdjunctAtom;
    }

    public void setBrandKnowledgeAtom(BrandKnowledgeAtom brandKnowledgeAtom) {
        this.brandKnowledgeAtom = brandKnowledgeAtom;
    }

    public void setCollectedStatus(String collectedStatus) {
        this.collectedStatus = collectedStatus;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setStickStatus(Integer stickStatus) {
        this.stickStatus = stickStatus;
    }
}
