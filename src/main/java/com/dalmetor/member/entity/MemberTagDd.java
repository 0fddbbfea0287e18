/*
 * Holds one tag assignment as a plain data object: the staff member, the tag, the tag's name and
 * its private/public flag. It has a full constructor, an empty one, and getters and setters.
 */
package com.dalmetor.member.entity;

/**
 * 会员标签DB: one stored tag of a staff member (table amg_custom_tag, see MemberTagDdDao).
 */
public class MemberTagDd {

	/**
	 * The record's own id, which is separate from tagId, the id of the tag the record points to.
	 */
	private Long id;
	private String staffId;
	private Long tagId;
	private String tagName;
	/**
	 * The tag's belong flag: 1 private, 0 public.
	 */
	private Integer tagType;

	/**
	 * Stores the arguments as given, in field order. Nothing is checked, so any of them may be
	 * null.
	 */
	public MemberTagDd(Long id, String staffId, Long tagId, String tagName, Integer tagType) {
		this.id = id;
		this.staffId = staffId;
		this.tagId = tagId;
		this.tagName = tagName;
		this.tagType = tagType;
	}

	public MemberTagDd() {
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getStaffId() {
		return this.staffId;
	}

	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

	public Long getTagId() {
		return this.tagId;
	}

	public void setTagId(Long tagId) {
		this.tagId = tagId;
	}

	public String getTagName() {
		return this.tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public Integer getTagType() {
		return this.tagType;
	}

	public void setTagType(Integer tagType) {
		this.tagType = tagType;
	}
}
