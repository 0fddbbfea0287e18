/*
 * Holds task, recommendation and visit fields for one customId as a plain mutable bean, with a
 * getter and setter per field and no logic. recommendCount, visitCount and visitStatus are
 * primitive ints, so an unset value reads as 0 and cannot be told apart from a stored zero, while
 * the String fields read as null until set. Unlike MemberDB it is not Serializable and has only
 * the implicit no-argument constructor.
 */
package com.dalmetor.member.entity;

public class MemberRecordAtom {

	private String createDate;
	private String customId;
	private String entId;
	private String lastModifyTime;
	private int recommendCount;
	private String recommendDate;
	private String taskId;
	private String taskRecommendId;
	private String taskRecordId;
	private String taskRuleId;
	private int visitCount;
	/**
	 * visitIds is one String. Nothing here splits it or keeps it in step with visitCount, so the
	 * two agree only if callers set both.
	 */
	private String visitIds;
	/**
	 * visitStatus is a bare int with no named constants in this class; 0 is both the default and a
	 * value callers may store.
	 */
	private int visitStatus;
	private String visitTime;
	public String getCreateDate() {
		return createDate;
	}
	public String getCustomId() {
		return customId;
	}
	public String getEntId() {
		return entId;
	}
	public String getLastModifyTime() {
		return lastModifyTime;
	}
	public int getRecommendCount() {
		return recommendCount;
	}
	public String getRecommendDate() {
		return recommendDate;
	}
	public String getTaskId() {
		return taskId;
	}
	public String getTaskRecommendId() {
		return taskRecommendId;
	}
	public String getTaskRecordId() {
		return taskRecordId;
	}
	public String getTaskRuleId() {
		return taskRuleId;
	}
	public int getVisitCount() {
		return visitCount;
	}
	public String getVisitIds() {
		return visitIds;
	}
	public int getVisitStatus() {
		return visitStatus;
	}
	public String getVisitTime() {
		return visitTime;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setCustomId(String customId) {
		this.customId = customId;
	}
	public void setEntId(String entId) {
		this.entId = entId;
	}
	public void setLastModifyTime(String lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}
	public void setRecommendCount(int recommendCount) {
		this.recommendCount = recommendCount;
	}
	public void setRecommendDate(String recommendDate) {
		this.recommendDate = recommendDate;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	public void setTaskRecommendId(String taskRecommendId) {
		this.taskRecommendId = taskRecommendId;
	}
	public void setTaskRecordId(String taskRecordId) {
		this.taskRecordId = taskRecordId;
	}
	public void setTaskRuleId(String taskRuleId) {
		this.taskRuleId = taskRuleId;
	}
	public void setVisitCount(int visitCount) {
		this.visitCount = visitCount;
	}
	public void setVisitIds(String visitIds) {
		this.visitIds = visitIds;
	}
	public void setVisitStatus(int visitStatus) {
		this.visitStatus = visitStatus;
	}
	public void setVisitTime(String visitTime) {
		this.visitTime = visitTime;
	}
	
}
