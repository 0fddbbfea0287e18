/*
 * Groups a list of LabelInfo tags under a group id, name, type code, type name and linkNum, all
 * stored through plain accessors.
 */
package com.dalmetor.member.entity;

import java.util.List;

public class PublicLabel {
	
	private String groupId;
	private String groupName;
	private int groupType;
	private String groupTypeName;
	private String linkNum;
	
	/**
	 * setTags keeps the caller's list reference, and getTags returns that same list, so changes
	 * made through either side show up in this object. The list is null until set, while groupType
	 * reads 0.
	 */
	private List<LabelInfo> tags;

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getGroupType() {
		return groupType;
	}

	public String getGroupTypeName() {
		return groupTypeName;
	}

	public String getLinkNum() {
		return linkNum;
	}

	public List<LabelInfo> getTags() {
		return tags;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}

	public void setGroupTypeName(String groupTypeName) {
		this.groupTypeName = groupTypeName;
	}

	public void setLinkNum(String linkNum) {
		this.linkNum = linkNum;
	}

	public void setTags(List<LabelInfo> tags) {
		this.tags = tags;
	}
	
}
