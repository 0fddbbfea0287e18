/*
 * Pairs the number of withdrawals already made with the allowed maximum; both are primitive ints
 * that read 0 when unset, and nothing here compares them.
 */
package com.dalmetor.smart.distribution.entity;

public class WithdrawTimeInfo {
	int currentWithdrawalTimes;
	int maxWithdrawalTimes;

	public int getCurrentWithdrawalTimes() {
		return currentWithdrawalTimes;
	}

	public int getMaxWithdrawalTimes() {
		return maxWithdrawalTimes;
	}

	public void setCurrentWithdrawalTimes(int currentWithdrawalTimes) {
		this.currentWithdrawalTimes = currentWithdrawalTimes;
	}

	public void setMaxWithdrawalTimes(int maxWithdrawalTimes) {
		this.maxWithdrawalTimes = maxWithdrawalTimes;
	}

}
