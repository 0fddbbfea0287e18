/*
 * Holds one spec value record: its id, code, name and sort order, the spec, group, logic group,
 * physical group and ent ids, a status, a remark, a deleted flag and string audit fields for
 * creation, operation and last change. It is a mutable bean with no logic, and each setter stores
 * the value as given.
 */
package com.dalmetor.smart.commodity.entity;

public class GoodsSpecValAtom {

	/**
	 * Creation, operation and last-modify values are strings, so no date format is checked.
	 */
	public String getCreateDate() {
		return createDate;
	}

	public String getCreateId() {
		return createId;
	}

	public String getCreateName() {
		return createName;
	}

	public String getEntId() {
		return entId;
	}

	/**
	 * groupId, logicGroupId and physicalGroupId are three independent strings; nothing here
	 * requires them to match or relates one to another.
	 */
	public String getGroupId() {
		return groupId;
	}

	public String getLastModifyTime() {
		return lastModifyTime;
	}

	public String getLogicGroupId() {
		return logicGroupId;
	}

	public String getOperationDate() {
		return operationDate;
	}

	public String getOperationId() {
		return operationId;
	}

	public String getOperationName() {
		return operationName;
	}

	public String getPhysicalGroupId() {
		return physicalGroupId;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * Primitive int, so an unset sort order reads as 0 and ties with an explicit 0; nothing in
	 * this class sorts by it.
	 */
	public int getSortOrder() {
		return sortOrder;
	}

	public String getSpecId() {
		return specId;
	}

	public String getSpecValCode() {
		return specValCode;
	}

	public String getSpecValId() {
		return specValId;
	}

	public String getSpecValName() {
		return specValName;
	}

	/**
	 * Also a primitive int defaulting to 0, unlike the Integer status of GoodsSkuItem, so there is
	 * no null state to mean unset.
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * Starts false for a new instance.
	 */
	public boolean isDeleted() {
		return deleted;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setCreateId(String createId) {
		this.createId = createId;
	}

	public void setCreateName(String createName) {
		this.createName = createName;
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

	public void setLogicGroupId(String logicGroupId) {
		this.logicGroupId = logicGroupId;
	}

	public void setOperationDate(String operationDate) {
		this.operationDate = operationDate;
	}

	public void setOperationId(String operationId) {
		this.operationId = operationId;
	}

	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}

	public void setPhysicalGroupId(String physicalGroupId) {
		this.physicalGroupId = physicalGroupId;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setSpecId(String specId) {
		this.specId = specId;
	}

	public void setSpecValCode(String specValCode) {
		this.specValCode = specValCode;
	}

	public void setSpecValId(String specValId) {
		this.specValId = specValId;
	}

	public void setSpecValName(String specValName) {
		this.specValName = specValName;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	private String createDate;
	private String createId;
	private String createName;
	private boolean deleted;
	private String entId;
	private String groupId;
	private String lastModifyTime;
	private String logicGroupId;
	private String operationDate;
	private String operationId;
	private String operationName;
	private String physicalGroupId;
	private String remark;
	private int sortOrder;
	private String specId;
	private String specValCode;
	private String specValId;
	private String specValName;
	private int status;
}
