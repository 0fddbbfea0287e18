/*
 * Mutable holder for one tag group: id, name, a numeric type and status each paired with a display
 * name, a link count kept as text, and the group's TagsItemBean entries. Values are only stored
 * and returned, with nothing checked or derived, and every field starts null.
 */
package com.dalmetor.member.entity.tags;

import java.util.List;

public class TagsBean {
    private String groupId;
    private String groupName;
    private Integer groupType;
    private String groupTypeName;
    private String linkNum;
    private Integer status;
    private String statusName;
    /**
     * The getter returns the very list object the setter received, so edits made through either
     * reference are seen by the other; it stays null until setTags runs.
     */
    private List<TagsItemBean> tags;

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

    public Integer getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public List<TagsItemBean> getTags() {
        return tags;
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

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setTags(List<TagsItemBean> tags) {
        this.tags = tags;
    }
}
