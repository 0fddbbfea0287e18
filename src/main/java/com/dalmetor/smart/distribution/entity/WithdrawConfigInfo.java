/*
 * Carries withdrawal limits as a MoneyInfo maximum and minimum plus a fee rate, through plain
 * accessors with no logic.
 */
package com.dalmetor.smart.distribution.entity;

import com.dalmetor.comm.entity.MoneyInfo;

public class WithdrawConfigInfo {
	MoneyInfo maxWithdrawalAmount;
	MoneyInfo minWithdrawalAmount;
	/**
	 * The rate is a primitive double, so it reads 0.0 when never set, while the two amounts stay
	 * null.
	 */
	double withdrawalFeeRate;

	public MoneyInfo getMaxWithdrawalAmount() {
		return maxWithdrawalAmount;
	}

	public MoneyInfo getMinWithdrawalAmount() {
		return minWithdrawalAmount;
	}

	public double getWithdrawalFeeRate() {
		return withdrawalFeeRate;
	}

	public void setMaxWithdrawalAmount(MoneyInfo maxWithdrawalAmount) {
		this.maxWithdrawalAmount = maxWithdrawalAmount;
	}

	public void setMinWithdrawalAmount(MoneyInfo minWithdrawalAmount) {
		this.minWithdrawalAmount = minWithdrawalAmount;
	}

	public void setWithdrawalFeeRate(double withdrawalFeeRate) {
		this.withdrawalFeeRate = withdrawalFeeRate;
	}

}
