/*
 * Describes one withdrawal record as a flat bean: the amount and realAmount as MoneyInfo, times
 * and serial numbers as strings, a nested Status and a WithdrawalsRecordAtom with further detail.
 * It has no logic; every getter returns the field as stored, so any of them may be null.
 */
package com.dalmetor.smart.distribution.entity;

import com.dalmetor.comm.entity.MoneyInfo;

public class WithdrawalsRecordDto {
	String accountTime;// 到账时间
	MoneyInfo amount;
	String channelSerialNumber;
	String createDate;
	MoneyInfo realAmount;
	Status status;
	String withdrawNumber;// 流水号
	WithdrawalsRecordAtom withdrawRecordAtom;// 详情
	/**
	 * Kept apart from status; nothing here derives one from the other, so the two can disagree if
	 * only one is set.
	 */
	String withdrawStatusString;

	public String getAccountTime() {
		return accountTime;
	}

	public MoneyInfo getAmount() {
		return amount;
	}

	public String getChannelSerialNumber() {
		return channelSerialNumber;
	}

	public String getCreateDate() {
		return createDate;
	}

	public MoneyInfo getRealAmount() {
		return realAmount;
	}

	public Status getStatus() {
		return status;
	}

	public String getWithdrawNumber() {
		return withdrawNumber;
	}

	public WithdrawalsRecordAtom getWithdrawRecordAtom() {
		return withdrawRecordAtom;
	}

	public String getWithdrawStatusString() {
		return withdrawStatusString;
	}

	public void setAccountTime(String accountTime) {
		this.accountTime = accountTime;
	}

	public void setAmount(MoneyInfo amount) {
		this.amount = amount;
	}

	public void setChannelSerialNumber(String channelSerialNumber) {
		this.channelSerialNumber = channelSerialNumber;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setRealAmount(MoneyInfo realAmount) {
		this.realAmount = realAmount;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public void setWithdrawNumber(String withdrawNumber) {
		this.withdrawNumber = withdrawNumber;
	}

	public void setWithdrawRecordAtom(WithdrawalsRecordAtom withdrawRecordAtom) {
		this.withdrawRecordAtom = withdrawRecordAtom;
	}

	public void setWithdrawStatusString(String withdrawStatusString) {
		this.withdrawStatusString = withdrawStatusString;
	}

	/**
	 * Status is an inner class, not static, so code outside a WithdrawalsRecordDto instance must
	 * create it through an enclosing instance, as outer.new Status().
	 */
	public class Status {
		String code;
		String desc;
		String name;

		public String getCode() {
			return code;
		}

		public String getDesc() {
			return desc;
		}

		public String getName() {
			return name;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
