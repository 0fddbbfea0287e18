/*
 * Mutable holder for one tag record: an ownership flag, brand, staff and reference ids, creation
 * and modification dates as strings, a description, and the same group fields as TagsBean. Its
 * tags field holds further TagsItemBean objects, so records can nest to any depth; the getters and
 * setters only store and return values and check nothing.
 */
package com.dalmetor.member.entity.tags;

import java.util.List;

public class TagsItemBean {
    /**
     * Boxed Integer fields such as belongFlag, groupType and status start null, so unboxing one
     * into an int before its setter has run throws a NullPointerException.
     */
    private Integer belongFlag;
    private String brandId;
    /**
     * Dates are plain text and no format is enforced here, so any parsing of createDate or
     * modifyDate must handle whatever string was set.
     */
    private String createDate;
    private String descs;
    private String groupId;
    private String groupName;
    private Integer groupType;
    private String groupTypeName;
    private String linkNum;
    private String modifyDate;
    private String refId;
    private String staffId;
    private Integer status;
    private String tagId;
    /**
     * Child list of the same type, null until set; code walking the nesting must check for null at
     * each level.
     */
    private List<TagsItemBean> tags;

    public Integer getBelongFlag() {
        return belongFlag;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDescs() {
        return descs;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public String getGroupTypeName() {
        return groupTypeName;
    }

    public String getLinkNum() {
        return linkNum;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public String getRefId() {
        return refId;
    }

    public String getStaffId() {
        return staffId;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTagId() {
        return tagId;
    }

    public List<TagsItemBean> getTags() {
        return tags;
    }

    public void setBelongFlag(Integer belongFlag) {
        this.belongFlag = belongFlag;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public void setGroupTypeName(String groupTypeName) {
        this.groupTypeName = groupTypeName;
    }

    public void setLinkNum(String linkNum) {
        this.linkNum = linkNum;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTags(List<TagsItemBean> tags) {
        this.tags = tags;
    }
}
