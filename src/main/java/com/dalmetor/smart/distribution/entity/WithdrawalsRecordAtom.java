/*
 * Holds the detail part of one withdrawal record: the apply time as a string, a record id and the
 * amount as MoneyInfo, with plain accessors.
 */
package com.dalmetor.smart.distribution.entity;

import com.dalmetor.comm.entity.MoneyInfo;

public class WithdrawalsRecordAtom {
	String applyTime;
	String recordId;
	MoneyInfo withdrawAmount;

	public String getApplyTime() {
		return applyTime;
	}

	public String getRecordId() {
		return recordId;
	}

	public MoneyInfo getWithdrawAmount() {
		return withdrawAmount;
	}

	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public void setWithdrawAmount(MoneyInfo withdrawAmount) {
		this.withdrawAmount = withdrawAmount;
	}
}
