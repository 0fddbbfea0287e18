/*
 * Wraps a DistributorAtom with the account balance, today's commission, today's sales and a
 * readable role-source string. It is Serializable, so the nested atom must be serializable too, as
 * it is.
 */
package com.dalmetor.smart.distribution.entity;

import com.dalmetor.comm.entity.MoneyInfo;

import java.io.Serializable;

public class DistributorDto implements Serializable {
    MoneyInfo accountBalance;
    /**
     * May be null, so callers must check it before reading profile fields through it.
     */
    DistributorAtom distributorAtom;
    /**
     * The text form of the role source; the atom also keeps an Integer roleSource, and the two are
     * set independently.
     */
    String roleSourceString;
    MoneyInfo todayCommission;
    MoneyInfo todaySales;

    public MoneyInfo getAccountBalance() {
        return accountBalance;
    }

    public DistributorAtom getDistributorAtom() {
        return distributorAtom;
    }

    public String getRoleSourceString() {
        return roleSourceString;
    }

    public MoneyInfo getTodayCommission() {
        return todayCommission;
    }

    public MoneyInfo getTodaySales() {
        return todaySales;
    }

    public void setAccountBalance(MoneyInfo accountBalance) {
        this.accountBalance = accountBalance;
    }

    public void setDistributorAtom(DistributorAtom distributorAtom) {
        this.distributorAtom = distributorAtom;
    }

    public void setRoleSourceString(String roleSourceString) {
        this.roleSourceString = roleSourceString;
    }

    public void setTodayCommission(MoneyInfo todayCommission) {
        this.todayCommission = todayCommission;
    }

    public void setTodaySales(MoneyInfo todaySales) {
        this.todaySales = todaySales;
    }
}
