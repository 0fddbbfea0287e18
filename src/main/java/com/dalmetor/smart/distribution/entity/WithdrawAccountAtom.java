package com.dalmetor.smart.distribution.entity;

import java.io.Serializable;

/**
 * The staff member's withdrawal account (WeChat wallet): its id, the openid as account number and
 * the holder's name.
 */
public class WithdrawAccountAtom implements Serializable {
	String accountId;
	String accountNo;
	String accountName;

	public String getAccountId() {
		return accountId;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public String getAccountName() {
		return accountName;
	}
}
