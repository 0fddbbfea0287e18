/*
 * Holds one member-tag link as a plain mutable bean: brand, staff and tag identifiers, a creation
 * date kept as text, an integer source flag and a description, each read and written through its
 * own getter and setter with no checks.
 */
package com.dalmetor.comm.entity;

/**
 * 会员标签关联 实体类
 */

public class MemberTagAtom {
	private String brandId; // 品牌ID
	private String staffId; // 员工ID
	private String tagId; // 关联的ID
	private String createDate; // 创建时间
	/**
	 * Primitive int, so a bean that never had it set reads 0 rather than null.
	 */
	private int belongFlag; // 标签来源
	private String descs;


	public int getBelongFlag() {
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

	public String getStaffId() {
		return staffId;
	}

	public String getTagId() {
		return tagId;
	}

	public void setBelongFlag(int belongFlag) {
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

	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}
}
