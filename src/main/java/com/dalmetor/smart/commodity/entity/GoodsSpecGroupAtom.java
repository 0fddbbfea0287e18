/*
 * Holds one spec group record: group, spec and ent ids, a name, default and deleted flags, and
 * creation, operation and last-modify audit fields. It is a mutable bean, and all date-like values
 * are plain strings with no parsing or format check.
 */
package com.dalmetor.smart.commodity.entity;

public class GoodsSpecGroupAtom {

	/**
	 * Typed Object, as are the creator and operator id and name fields, so any value type can be
	 * stored and readers must check or cast before use.
	 */
	public Object getCode() {
		return code;
	}

	public String getCreateDate() {
		return createDate;
	}

	public Object getCreateId() {
		return createId;
	}

	public Object getCreateName() {
		return createName;
	}

	public String getEntId() {
		return entId;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getLastModifyTime() {
		return lastModifyTime;
	}

	public String getName() {
		return name;
	}

	public String getOperationDate() {
		return operationDate;
	}

	public Object getOperationId() {
		return operationId;
	}

	public Object getOperationName() {
		return operationName;
	}

	public String getSpecId() {
		return specId;
	}

	/**
	 * Both flags are primitives and start false, so a new instance is neither default nor deleted
	 * until it is set.
	 */
	public boolean isDefaulted() {
		return defaulted;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setCode(Object code) {
		this.code = code;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setCreateId(Object createId) {
		this.createId = createId;
	}

	public void setCreateName(Object createName) {
		this.createName = createName;
	}

	public void setDefaulted(boolean defaulted) {
		this.defaulted = defaulted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setLastModifyTime(String lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOperationDate(String operationDate) {
		this.operationDate = operationDate;
	}

	public void setOperationId(Object operationId) {
		this.operationId = operationId;
	}

	public void setOperationName(Object operationName) {
		this.operationName = operationName;
	}

	public void setSpecId(String specId) {
		this.specId = specId;
	}

	/**
	 * These audit fields are Object here, while GoodsSpecValAtom types the same names as String,
	 * so values do not pass between the two without conversion.
	 */
	private Object code;
	private String createDate;
	private Object createId;
	private Object createName;
	private boolean defaulted;
	private boolean deleted;
	private String entId;
	private String groupId;
	private String lastModifyTime;
	private String name;
	private String operationDate;
	private Object operationId;
	private Object operationName;
	private String specId;
}
