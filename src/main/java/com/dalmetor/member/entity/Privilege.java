/*
 * Describes one privilege tied to a brand and grade, with its name, description and icon id and
 * URL, as plain String properties with no logic.
 */
package com.dalmetor.member.entity;

public class Privilege {
	
	private String brandId;
	private String gradeId;
	private String gradeName;
	private String privilegeDesc;
	private String privilegeId;
	private String privilegeName;
	/**
	 * These two fields use snake_case, and their accessors follow suit, for example
	 * getPrivilege_icon_pic_id. Bean introspection and name-based mappers therefore see properties
	 * named privilege_icon_pic_id and privilege_icon_pic_url, and renaming a field or its accessor
	 * changes that external name.
	 */
	private String privilege_icon_pic_id;
	private String privilege_icon_pic_url;
	
	public String getBrandId() {
		return brandId;
	}
	public String getGradeId() {
		return gradeId;
	}
	public String getGradeName() {
		return gradeName;
	}
	public String getPrivilegeDesc() {
		return privilegeDesc;
	}
	public String getPrivilegeId() {
		return privilegeId;
	}
	public String getPrivilegeName() {
		return privilegeName;
	}
	public String getPrivilege_icon_pic_id() {
		return privilege_icon_pic_id;
	}
	public String getPrivilege_icon_pic_url() {
		return privilege_icon_pic_url;
	}
	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}
	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}
	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}
	public void setPrivilegeDesc(String privilegeDesc) {
		this.privilegeDesc = privilegeDesc;
	}
	public void setPrivilegeId(String privilegeId) {
		this.privilegeId = privilegeId;
	}
	public void setPrivilegeName(String privilegeName) {
		this.privilegeName = privilegeName;
	}
	public void setPrivilege_icon_pic_id(String privilege_icon_pic_id) {
		this.privilege_icon_pic_id = privilege_icon_pic_id;
	}
	public void setPrivilege_icon_pic_url(String privilege_icon_pic_url) {
		this.privilege_icon_pic_url = privilege_icon_pic_url;
	}
	
	

}
