/*
 * A serializable bean for one run of a coupon-send task. It holds the coupon and give counts as
 * primitive ints, and ids and dates as strings. Accessors only read and assign fields, with no
 * validation or derived values.
 */
package com.dalmetor.smart.sendCoupon.entity;

import java.io.Serializable;

public class ScrmSendcouponTaskRecordAtom implements Serializable {
	/**
	 * 派发优惠券数量 couponCount
	 */
	private int couponCount;
	
    /**
     * 优惠券id couponId
     */
	private String couponId;
	
	/**
	 * The creation date string; unlike the other fields, it has no description.
	 */
	private String createDate;
	
    /**
     * 所属主体id entId
     */
	private String entId;
	
    /**
     * 执行日期 executeDate
     */
	private String executeDate;
	
    /**
     * 派发总数量 giveCount
     */
	private int giveCount;
	
    /**
     * 最后修改时间 lastModifyTime
     */
	private String lastModifyTime;
	
    /**
     * 导购 staffId
     */
	private String staffId;
	
    /**
     * 门店ID storageId
     */
	private String storageId;
	
    /**
     * 发放任务id taskId
     */
	private String taskId;
	
    /**
     * 任务执行id taskRecordId
     */
	private String taskRecordId;

	/**
	 * This is a primitive int, so it reads 0 when never set, and an unset count looks the same as
	 * a real zero.
	 */
	public int getCouponCount() {
		return couponCount;
	}

	public String getCouponId() {
		return couponId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getEntId() {
		return entId;
	}

	public String getExecuteDate() {
		return executeDate;
	}

	/**
	 * Like couponCount, this defaults to 0 and has no relation to it enforced here.
	 */
	public int getGiveCount() {
		return giveCount;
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

	public String getTaskId() {
		return taskId;
	}

	public String getTaskRecordId() {
		return taskRecordId;
	}

	/**
	 * No range check is made; negative values are stored as given.
	 */
	public void setCouponCount(int couponCount) {
		this.couponCount = couponCount;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public void setExecuteDate(String executeDate) {
		this.executeDate = executeDate;
	}

	public void setGiveCount(int giveCount) {
		this.giveCount = giveCount;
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

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public void setTaskRecordId(String taskRecordId) {
		this.taskRecordId = taskRecordId;
	}
}
