/*
 * A plain mutable bean for one coupon handout record. It holds ids for the coupon, member, staff,
 * store, owning entity, task, task execution and handout, along with creation, give and
 * last-modified times. Every getter and setter reads or assigns its field directly with no checks,
 * so any field stays null until it is set.
 */
package com.dalmetor.smart.sendCoupon.entity;

/**
 * Unlike ScrmSendcouponTaskRecordAtom, this class does not implement Serializable.
 */
public class ScrmSendcouponTaskGiveAtom {
	
	/**
	* 优惠券id
	*/
	private String couponId;
	/**
	* 创建日期
	*/
	private String createDate;
	/**
	* 自定义券Id
	*/
	private Object customCouponId;
	/**
	* 会员id
	*/
	private String customId;
	/**
	* 所属主体id
	*/
	private String entId;
	/**
	* 发放时间
	*/
	private String giveTime;
	/**
	* 最后修改时间
	*/
	private String lastModifyTime;
	/**
	* 导购id
	*/
	private String staffId;
	/**
	* 门店ID
	*/
	private String storageId;
	/**
	* 派发主键id
	*/
	private String taskGiveId;
	/**
	* 任务id
	*/
	private String taskId;
	/**
	* 执行任务id
	*/
	private String taskRecordId;
	
	public String getCouponId() {
		return couponId;
	}
	public String getCreateDate() {
		return createDate;
	}
	/**
	 * The field is typed Object, so callers must cast whatever was stored.
	 */
	public Object getCustomCouponId() {
		return customCouponId;
	}
	public String getCustomId() {
		return customId;
	}
	public String getEntId() {
		return entId;
	}
	public String getGiveTime() {
		return giveTime;
	}
	public String getLastModifyTime() {
		return lastModifyTime;
	}
	public String getStaffId() {
		return staffId;
	}
	public String getStorageId() {
		return storageId;
	}
	public String getTaskGiveId() {
		return taskGiveId;
	}
	public String getTaskId() {
		return taskId;
	}
	public String getTaskRecordId() {
		return taskRecordId;
	}
	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	/**
	 * Accepts any object, including null, and stores it unchanged.
	 */
	public void setCustomCouponId(Object customCouponId) {
		this.customCouponId = customCouponId;
	}
	public void setCustomId(String customId) {
		this.customId = customId;
	}
	public void setEntId(String entId) {
		this.entId = entId;
	}
	/**
	 * The time is kept as a string; no format is parsed or enforced here.
	 */
	public void setGiveTime(String giveTime) {
		this.giveTime = giveTime;
	}
	public void setLastModifyTime(String lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}
	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}
	public void setStorageId(String storageId) {
		this.storageId = storageId;
	}
	public void setTaskGiveId(String taskGiveId) {
		this.taskGiveId = taskGiveId;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	public void setTaskRecordId(String taskRecordId) {
		this.taskRecordId = taskRecordId;
	}
	
}
